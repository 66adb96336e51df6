/*
 * Lets the user tag people with "@" and shows each tag as a bitmap chip laid over its "@name"
 * text. The view watches its own edits: beforeTextChanged records the range of new text, and
 * afterTextChanged either reports a typed "@" to MentionListener or drops entries whose chip span
 * vanished. insertMention, setMentions and removeMention change the entry list and end in
 * refreshChips, which finds each name with indexOf, reapplies the spans and rewrites the text.
 * getTextWithMarkup turns the result into markup that CallOtherTextView parses.
 */
package com.oblalio.group.at.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallOtherEditText extends EditText implements TextWatcher {
    /**
     * Kept in insertion order; addMention refuses a second entry with the same display text.
     */
    private List<MentionEntry> mentions;
    /**
     * changeStart and changeEnd bound the text the latest edit inserted; changeEnd falls to or
     * below changeStart when the edit removes at least as much as it adds.
     */
    private int changeStart;
    private int changeEnd;
    private String changedText;
    private TextWatcher userWatcher;
    private boolean superWatcherAttached;
    /**
     * Turned off while removeMention rewrites the text, so afterTextChanged keeps entries whose
     * chips that setText wiped.
     */
    private boolean notifyOnRemove;
    private MentionListener mentionListener;

    public CallOtherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mentions = new ArrayList<>();
        this.notifyOnRemove = true;
        this.addTextChangedListener(this);
    }

    public final void setMentionListener(MentionListener mentionListener) {
        this.mentionListener = mentionListener;
    }

    // The first watcher (this view) is registered with the framework; later ones are forwarded to.
    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (!this.superWatcherAttached) {
            super.addTextChangedListener(textWatcher);
            this.superWatcherAttached = true;
        } else {
            this.userWatcher = textWatcher;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Equal lengths also land here: replacing two characters with two gives changeEnd equal to
        // changeStart.
        if (this.changeEnd <= this.changeStart) {
            // Text was deleted: drop every mention whose chip is gone.
            final Iterator<MentionEntry> iterator = this.mentions.iterator();
            while (iterator.hasNext()) {
                final MentionEntry mentionEntry = iterator.next();
                // getSpanStart returns -1 for a span no longer in the text, which is how a deleted
                // chip is detected.
                if (this.getText().getSpanStart(mentionEntry.span) == -1 && this.notifyOnRemove) {
                    if (this.mentionListener != null) {
                        this.mentionListener.onMentionRemoved(mentionEntry.userId);
                    }
                    // Removing through the iterator keeps the loop going over the remaining entries.
                    iterator.remove();
                }
            }
        } else if (editable != null && editable.length() >= this.changeEnd) {
            // Only the inserted part: typing "@" at offset 5 gives changeStart 5, changeEnd 6 and
            // changedText "@".
            this.changedText = editable.subSequence(this.changeStart, this.changeEnd).toString();
            // Fires only when the edit inserts exactly that one character, so pasting "@Ann" or
            // insertMention's "@name " does not trigger it.
            if ((this.changedText.equals("@") || this.changedText.equals("＠")) && this.mentionListener != null) {
                this.mentionListener.onAtTriggered();
            }
        }
        if (this.userWatcher != null) {
            this.userWatcher.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int changeStart, int length, int after) {
        this.changeStart = changeStart;
        // The net length change is added to the start: replacing 1 character with 3 at offset 4
        // gives 6, and deleting 3 at offset 4 gives 1.
        this.changeEnd = changeStart + (-length + after);
        if (this.userWatcher != null) {
            this.userWatcher.beforeTextChanged(charSequence, changeStart, length, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.userWatcher != null) {
            this.userWatcher.onTextChanged(charSequence, start, before, count);
        }
    }

    /**
     * Removes the range of the latest edit, such as the "@" that fired onAtTriggered; it assumes
     * that edit was an insertion, so changeEnd is not below changeStart.
     */
    public final void deleteChangedRange() {
        this.getText().delete(this.changeStart, this.changeEnd);
    }

    public final void setMentions(final String text, final List list, final boolean highlight) {
        this.setText(text);
        this.mentions.clear();
        for (final UserInfo userInfo : (List<UserInfo>) list) {
            final MentionEntry mentionEntry = new MentionEntry(this);
            mentionEntry.display = "@" + userInfo.getNickname();
            mentionEntry.userId = userInfo.getUserId();
            mentionEntry.highlight = highlight;
            this.mentions.add(mentionEntry);
        }
        this.refreshChips();
    }

    public final void removeMention(final String nickname) {
        if (this.mentions != null && this.mentions.size() > 0) {
            final Iterator<MentionEntry> iterator = this.mentions.iterator();
            while (iterator.hasNext()) {
                final MentionEntry mentionEntry = iterator.next();
                if (mentionEntry.display.equals("@" + nickname)) {
                    // The loop breaks right after this list removal, so the iterator is never
                    // advanced past the change.
                    this.mentions.remove(mentionEntry);
                    // setText below drops all spans, so with this flag on, afterTextChanged would
                    // remove and report every other entry too.
                    this.notifyOnRemove = false;
                    final int spanStart = this.getText().getSpanStart(mentionEntry.span);
                    // Cuts only the chip range, so a space after the name stays: "hi @Ann there"
                    // with the chip at 3..7 becomes "hi  there". With no attached chip,
                    // String.replace removes every occurrence of the display text.
                    final String remaining = spanStart >= 0
                            ? new StringBuilder(this.getText().toString()).delete(spanStart, this.getText().getSpanEnd(mentionEntry.span)).toString()
                            : this.getText().toString().replace(mentionEntry.display, "");
                    this.setText(remaining);
                    this.refreshChips();
                    this.notifyOnRemove = true;
                    break;
                }
            }
        }
    }

    public final void insertMention(final String display, final String userId, final boolean highlight) {
        final MentionEntry mentionEntry = new MentionEntry(this);
        mentionEntry.display = '@' + display;
        mentionEntry.userId = userId;
        mentionEntry.highlight = highlight;
        mentionEntry.start = this.getSelectionStart();
        mentionEntry.end = this.getSelectionStart() + mentionEntry.display.length();
        // This insert reaches afterTextChanged with the whole "@name " as changedText, so
        // onAtTriggered does not run.
        this.getText().insert(mentionEntry.start, mentionEntry.display + " ");
        this.setSelection(mentionEntry.end);
        // If an entry with the same display exists, the text stays inserted with no entry or chip
        // and the caret stays after the name; otherwise refreshChips moves the caret to the end.
        this.addMention(mentionEntry);
    }

    // Renders each mention as an image chip and applies it over the mention's text.
    private void refreshChips() {
        // Copies the current text with its existing spans; chips are built once per entry and
        // reused on later refreshes.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.getText());
        this.updateMentionOffsets();
        for (final MentionEntry mentionEntry : this.mentions) {
            if (mentionEntry.span == null) {
                final String display = mentionEntry.display;
                final boolean highlight = mentionEntry.highlight;
                final TextView textView = (TextView) ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.chips_edittext, null);
                textView.setText(display);
                if (highlight) {
                    textView.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_f7f7f7));
                } else {
                    textView.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
                    textView.setTextSize(1, 17.0f);
                }
                // Size 0 with mode 0 is MeasureSpec.UNSPECIFIED, so the chip takes the width of
                // its text.
                textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), 100);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                final Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(bitmap);
                canvas.translate(-textView.getScrollX(), -textView.getScrollY());
                textView.draw(canvas);
                textView.setDrawingCacheEnabled(true);
                // RGB_565 has no alpha channel, so the chip background is opaque.
                final Bitmap copy = textView.getDrawingCache().copy(Bitmap.Config.RGB_565, true);
                textView.destroyDrawingCache();
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), copy);
                // An ImageSpan takes its size from the drawable's bounds, so they must be set.
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                mentionEntry.span = new ImageSpan(bitmapDrawable);
            }
            // start is -1 when the display text is not found; that entry gets no span, and because
            // the setText below keeps the length, afterTextChanged treats it as a deletion and
            // drops the entry unless notifyOnRemove is off.
            if (mentionEntry.start >= 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge outside the chip.
                spannableStringBuilder.setSpan(mentionEntry.span, mentionEntry.start, mentionEntry.end, 33);
            }
        }
        this.setText(spannableStringBuilder);
        this.setSelection(this.getText().length());
    }

    private void addMention(final MentionEntry mentionEntry) {
        if (this.mentions.size() > 0) {
            final Iterator<MentionEntry> iterator = this.mentions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().display.equals(mentionEntry.display)) {
                    return;
                }
            }
            this.mentions.add(mentionEntry);
            this.refreshChips();
        } else {
            this.mentions.add(mentionEntry);
            this.refreshChips();
        }
    }

    private void updateMentionOffsets() {
        for (final MentionEntry mentionEntry : this.mentions) {
            mentionEntry.start = this.getText().toString().indexOf(mentionEntry.display);
            mentionEntry.end = mentionEntry.start + mentionEntry.display.length();
        }
    }

    // Wraps each mention as "{[_userId_^@name ^]}".
    public final String getTextWithMarkup() {
        String s = this.getText().toString();
        if (this.mentions != null && this.mentions.size() > 0) {
            for (final MentionEntry mentionEntry : this.mentions) {
                // Quoting keeps characters such as "." or "$" in names literal; for "hi @Ann " and
                // userId 42 the result is "hi {[_42_^@Ann ^]} ".
                s = s.replaceFirst(Pattern.quote(mentionEntry.display), Matcher.quoteReplacement("{[_" + mentionEntry.userId + "_^" + mentionEntry.display + " ^]}"));
            }
        }
        return s;
    }
}
