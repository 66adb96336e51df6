/*
 * Renders message text with clickable chips. Group-page links, user-page links and mention markup
 * first become [[[type,...]]] tokens. Each token is then replaced by a label and covered by a
 * MentionClickSpan, with an icon ImageSpan over the six-character prefix of link labels. Link
 * names come from the local group and user stores, and a miss sends a request. The finished
 * SpannableString is passed back into setText, and getText returns its plain string.
 */
package com.oblalio.group.at.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblalio.group.at.link.TouchLinkMovementMethod;
import com.oblalio.group.broadcast.SvrMessageSender;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallOtherTextView extends TextView {
    boolean clickTracking;
    private List<MentionClickSpan> spans;
    /**
     * The last built spannable; setText keeps it only when it is passed in again.
     */
    private SpannableString spannedText;

    public CallOtherTextView(final Context context, final AttributeSet set) {
        super(context, set);
        clickTracking = false;
    }

    @Override
    public CharSequence getText() {
        // Callers get the displayed text, with labels in place of tokens, as a String without
        // spans.
        if (this.spannedText != null) {
            return this.spannedText.toString();
        }
        return super.getText();
    }

    @Override
    public void setText(final CharSequence charSequence, final BufferType bufferType) {
        // Only the nested call at the end of this method passes spannedText itself; any other text
        // drops it.
        if (charSequence != this.spannedText) {
            this.spannedText = null;
        }
        super.setText(charSequence, bufferType);
        // Group links, user links and mention markup become [[[type,...]]] tokens.
        final String withLinks = charSequence.toString().replaceAll("http://app.example/g/(\\d+)_(\\d+)_(\\d+)_(\\d+)_(\\d+).html", "[[[1,$4]]]").replaceAll("http://app.example/p/(\\d+)_(\\d+)_(\\d+)_(\\d+).html", "[[[2,$4]]]");
        // Non-greedy groups let several markups share one text; the name part keeps the "@" and
        // trailing space that getTextWithMarkup wrote.
        String text = withLinks.replaceAll("\\{\\[_(.*?)_\\^(.*?)\\^\\]\\}", "[[[3,$1,$2]]]");
        final Matcher matcher = Pattern.compile("\\[\\[\\[(.*?)\\]\\]\\]").matcher(text);
        if (matcher.find()) {
            // find only tests whether any token exists; reset makes the loop start again at the
            // first one.
            matcher.reset();
            this.spans = new ArrayList<>();
            // The matcher keeps scanning the string it was built on while text is rewritten, and
            // indexOf gives positions in the rewritten text: for "a [[[3,42,@Ann ]]] b [[[3,7,@Bo
            // ]]]" the first label gets 2..7 and the second token is then found at 10.
            while (matcher.find()) {
                final String group = matcher.group();
                final MentionClickSpan mentionClickSpan = new MentionClickSpan(this, (byte) 0);
                mentionClickSpan.start = text.indexOf(group);
                final String[] parts = group.replaceFirst("\\[\\[\\[", "").replaceFirst("\\]\\]\\]", "").split(",");
                // Tokens with fewer than two comma-separated parts keep their raw text and get no
                // span.
                if (parts.length >= 2) {
                    // A non-numeric type is skipped like an unknown type.
                    try {
                        mentionClickSpan.type = Integer.valueOf(parts[0]);
                    } catch (final NumberFormatException e) {
                        continue;
                    }
                    mentionClickSpan.target = parts[1];
                    if (mentionClickSpan.type == 1) {
                        final String target = mentionClickSpan.target;
                        GroupDetail groupDetail = GroupServices.getGroupDao().getGroup(this.getContext(), LoginUtil.getUserId(this.getContext()), target, (String) null);
                        if (groupDetail == null) {
                            GroupServices.getGroupService().fetchGroupInfo(this.getContext(), LoginUtil.getUserId(this.getContext()), target, false, new ChipLookupCallback(this));
                        }
                        // This second read finds the group only if the fetch has stored it by now;
                        // otherwise the label is the prefix plus a space.
                        if (groupDetail == null) {
                            groupDetail = GroupServices.getGroupDao().getGroup(this.getContext(), LoginUtil.getUserId(this.getContext()), target, (String) null);
                        }
                        // The 6-character prefix is later covered by an icon span.
                        final StringBuilder append = new StringBuilder("1oBBo1");
                        final String label;
                        if (groupDetail != null) {
                            label = groupDetail.getName();
                        } else {
                            label = "";
                        }
                        // A group named "Chess" gives a 12-character label: 6 prefix characters, 5
                        // name characters and a space.
                        mentionClickSpan.label = append.append(label).append(" ").toString();
                    } else if (mentionClickSpan.type == 2) {
                        String nickname = "";
                        final String target2 = mentionClickSpan.target;
                        UserInfo userInfo = UserInfoDao.queryUser(this.getContext(), target2);
                        if (userInfo == null) {
                            SvrMessageSender.sendTextToSvrByType(this.getContext(), target2);
                        }
                        // As with groups, this query finds the user only if it has been stored
                        // since the first one.
                        if (userInfo == null) {
                            userInfo = UserInfoDao.queryUser(this.getContext(), target2);
                        }
                        final StringBuilder append2 = new StringBuilder("1oBBo1");
                        if (userInfo != null) {
                            nickname = userInfo.getNickname();
                        }
                        mentionClickSpan.label = append2.append(nickname).append(" ").toString();
                    } else {
                        // Unknown types keep their token text and get no span.
                        if (mentionClickSpan.type != 3) {
                            continue;
                        }
                        // Mention labels are used as written, with no icon prefix.
                        mentionClickSpan.label = parts[2];
                    }
                    mentionClickSpan.length = mentionClickSpan.label.length();
                    mentionClickSpan.end = mentionClickSpan.start + mentionClickSpan.length;
                    // Replaces the leftmost token still in text; quoteReplacement keeps "$" or "\"
                    // in names literal.
                    text = text.replaceFirst("\\[\\[\\[(.*?)\\]\\]\\]", Matcher.quoteReplacement(mentionClickSpan.label));
                    this.spans.add(mentionClickSpan);
                }
            }
        }
        if (this.spans != null && this.spans.size() > 0) {
            this.spannedText = new SpannableString(text);
            for (final MentionClickSpan mentionClickSpan2 : this.spans) {
                if (mentionClickSpan2.type == 1) {
                    final Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.group_url_icon_img);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // Alignment 1 is DynamicDrawableSpan.ALIGN_BASELINE; the icon hides the six
                    // prefix characters, and only the name part is clickable.
                    this.spannedText.setSpan(new ImageSpan(drawable, 1), mentionClickSpan2.start, mentionClickSpan2.start + 6, 33);
                    this.spannedText.setSpan(mentionClickSpan2, mentionClickSpan2.start + 6, mentionClickSpan2.end, 33);
                } else if (mentionClickSpan2.type == 2) {
                    final Drawable drawable2 = this.getContext().getResources().getDrawable(R.drawable.user_url_icon_img);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    this.spannedText.setSpan(new ImageSpan(drawable2, 1), mentionClickSpan2.start, mentionClickSpan2.start + 6, 33);
                    this.spannedText.setSpan(mentionClickSpan2, mentionClickSpan2.start + 6, mentionClickSpan2.end, 33);
                } else {
                    if (mentionClickSpan2.type != 3) {
                        continue;
                    }
                    this.spannedText.setSpan(mentionClickSpan2, mentionClickSpan2.start, mentionClickSpan2.end, 33);
                }
            }
            // Routes touches to the spans through TouchLinkMovementMethod.
            this.setMovementMethod(new TouchLinkMovementMethod());
            // Emptying spans ends the recursion: the nested setText finds no token, leaves spans
            // empty and skips this block.
            this.spans.clear();
            this.setText(this.spannedText, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * After this call, any chip click also sets MentionMarkup.linkClickHandled.
     */
    public final void enableClickTracking() {
        this.clickTracking = true;
    }
}
