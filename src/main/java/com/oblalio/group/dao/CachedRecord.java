/*
 * Holds one record as a plain mutable bean: eight string fields and an int count, each set through
 * its own setter, with getters only for content, value and count.
 */
package com.oblalio.group.dao;

public final class CachedRecord
{
    private String key;

    private String type;

    private String value;

    private String content;

    private String label;

    private String url;

    private String title;

    private String summary; // 简介

    private int count; // 保存整数

    /**
     * Leaves every string field null and count at 0, so callers fill the record through the
     * setters.
     */
    public CachedRecord(){}

    public final String getContent()
    {
        return content;
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final void setKey(String key)
    {
        this.key = key;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final String getValue()
    {
        return value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    public final int getCount()
    {
        return count;
    }

    /**
     * Stores num as given with no range check, so negative values are kept.
     */
    public final void setCount(int num)
    {
        count = num;
    }
}
