/*
 * Groups three MessageBean slots, draft, sent and received, with a count and a sortOrder kept as
 * text.
 */
package com.oblalio.group.bean;

public final class MessageSet {
	/**
	 * Starts as an empty MessageBean rather than null, while sent and received start null.
	 */
	private MessageBean draft = new MessageBean();
	private MessageBean sent;
	private MessageBean received;
	/**
	 * Public and "0" by default; it is held as a string, not a number.
	 */
	public String sortOrder = "0";
	private int count = 0;

	public final void setDraft(MessageBean draft) {
		this.draft = draft;
	}

	public final MessageBean getDraft() {
		return draft;
	}

	public final void setSent(MessageBean sent) {
		this.sent = sent;
	}

	public final MessageBean getSent() {
		return sent;
	}

	public final void setReceived(MessageBean received) {
		this.received = received;
	}

	public final MessageBean getReceived() {
		return received;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}
}
