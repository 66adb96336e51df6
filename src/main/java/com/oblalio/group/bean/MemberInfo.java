package com.oblalio.group.bean;

/**
 * Member record with a name, avatar, summary and count; only the summary has a getter, so the
 * other three fields are set through this class but not read back.
 */
public final class MemberInfo {

    private String name;

    private String avatar;

    private String summary;

    private int count;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setCount(int count) {
        this.count = count;
    }

}
