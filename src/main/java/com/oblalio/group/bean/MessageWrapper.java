/*
 * Pairs a MessageSet with one MessageBean in two public fields that start null.
 */
package com.oblalio.group.bean;

public final class MessageWrapper {
    public MessageSet messageSet;
    public MessageBean message;

}
