/*
 * Chat message record holding sender and receiver ids, body text, session uuid, type, serial
 * number, flag and extra info, plus three extension fields: a second serial number, an MD5 string
 * and a long index. Each field is plain state behind a getter and setter. The extension getters
 * substitute "0" or 0L when a field is unset, so callers never get null from them.
 * SelectableMessage extends this class with selection flags.
 */
package com.oblalio.group.bean;

public class MessageBase {

    /**
     * The core fields start at 0, "0" or "", so a message built with the no-argument constructor
     * has no null core field until a setter stores one.
     */
    private Integer m_n_id = 0;

    private String m_str_user_send_id = "0";

    private String m_str_user_receive_id = "0";

    private String m_str_message = "";

    private String m_str_message_session_uuid = "";

    private Integer m_n_message_type = 0;

    private String m_str_message_sn = "";

    private Integer flag = 0;

    private String extraInfo = "";

    //SN/MD5扩展字段
    private String m_str_message_sn_ex;
    private String m_str_message_md5_ex;
    private Long m_l_idx_ex;

    /**
     * Sets the six core values passed in. The id, flag, extra info and extension fields keep their
     * defaults, so the id stays 0 until setMessageId is called.
     */
    public MessageBase(String sendUserId, String receiveUserId, String message, String sessionUuid, Integer type, String messageSn) {
        super();
        m_str_user_send_id = sendUserId;
        m_str_user_receive_id = receiveUserId;
        m_str_message = message;
        m_str_message_session_uuid = sessionUuid;
        m_n_message_type = type;
        m_str_message_sn = messageSn;
    }

    public MessageBase() {
        super();
    }

    /**
     * An unset value and a stored "0" read the same here, so callers cannot tell them apart; the
     * same holds for the MD5 and index getters.
     */
    public final String getMessageSnEx() {
        if(m_str_message_sn_ex == null)
            return "0";
        else
            return m_str_message_sn_ex;
    }

    public final void setMessageSnEx(String s) {
        m_str_message_sn_ex = s;
    }

    public final String getMessageMd5Ex() {
        if(m_str_message_md5_ex == null)
            return "0";
        else
            return m_str_message_md5_ex;
    }

    public final void setMessageMd5Ex(String s) {
        m_str_message_md5_ex = s;
    }

    public final Long getMessageIdxEx() {
        if(m_l_idx_ex == null) {
            return 0L;
        }
        else {
            return m_l_idx_ex;
        }
    }

    public final void setMessageIdxEx(Long l) {
        m_l_idx_ex = l;
    }

    public final Integer getMessageId() {
        return m_n_id;
    }

    public final void setMessageId(Integer id) {
        m_n_id = id;
    }

    public final String getSendUserId() {
        return m_str_user_send_id;
    }

    public final void setSendUserId(String userId) {
        m_str_user_send_id = userId;
    }

    public final String getReceiveUserId() {
        return m_str_user_receive_id;
    }

    public final void setReceiveUserId(String userId) {
        m_str_user_receive_id = userId;
    }

    public final String getMessage() {
        return m_str_message;
    }

    public final void setMessage(String message) {
        m_str_message = message;
    }

    public final String getSessionUuid() {
        return m_str_message_session_uuid;
    }

    public final void setSessionUuid(String uuid) {
        m_str_message_session_uuid = uuid;
    }

    public final Integer getMessageType() {
        return m_n_message_type;
    }

    public final void setMessageType(Integer type) {
        m_n_message_type = type;
    }

    public final String getMessageSn() {
        return m_str_message_sn;
    }

    public final void setMessageSn(String sn) {
        m_str_message_sn = sn;
    }

    /**
     * The Integer field is auto-unboxed here. It cannot hold null, because this setter takes an
     * int and the default is 0.
     */
    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Prints the extension fields raw, so unset ones show as null rather than the "0" their
     * getters return; the label is fixed and reads the same for subclasses.
     */
    @Override
    public String toString() {
        return "c_message_base [m_n_id=" + m_n_id + ", m_str_user_send_id=" + m_str_user_send_id + ", m_str_user_receive_id="
                + m_str_user_receive_id + ", m_str_message=" + m_str_message + ", m_str_message_session_uuid="
                + m_str_message_session_uuid + ", m_n_message_type=" + m_n_message_type + ", m_str_message_sn=" + m_str_message_sn
                + ",m_str_message_sn_ex=" + m_str_message_sn_ex + ",m_str_message_md5_ex=" + m_str_message_md5_ex
                + ",m_l_idx_ex=" + m_l_idx_ex
                + "]";
    }

}
