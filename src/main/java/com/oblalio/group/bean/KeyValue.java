package com.oblalio.group.bean;

/**
 * Public key and value strings, set together by the constructor.
 */
public final class KeyValue {

    public String key;
    
    public String value;
    
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
}
