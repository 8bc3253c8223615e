/*
 * Formats an EditText by putting a space after each group of characters, with group sizes taken
 * from groupSizes and the last size reused once the array runs out. beforeTextChanged records the
 * old length and clears textBuffer, and onTextChanged copies the new text into it and decides
 * through needsFormat whether to reformat. afterTextChanged then runs reformatText, which strips
 * all spaces, reinserts them, writes the result back and restores the cursor. The optional
 * SpaceFormatListener receives the forwarded callbacks and the text after each change.
 */
package com.beltaro.view.input;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * EditText空格格式
 */
public class SpaceFormatWatcher implements TextWatcher {

    private EditText editText;

    private int[] groupSizes;
    private char[] formattedChars;

    int beforeLength = 0;
    int afterLength = 0;
    boolean needsFormat = false;
    int cursorPosition = 0;

    private StringBuffer textBuffer = new StringBuffer();
    private int lastGroupSize = 0;
    private int firstGroupSize = 0;
    private int groupCount = 0;
    private boolean initialized = false;
    private boolean moveCursor = true;

    /**
     * 空格监听
     *
     * @param groupSizes 空格间字符个数
     */
    public SpaceFormatWatcher(EditText editText, int[] groupSizes) {

        this.editText = editText;

        this.groupSizes = groupSizes;
        // Text already in the field is formatted once here; with a null or empty array, groupCount
        // stays 0 and the watcher only forwards callbacks.
        setGroupSizes(groupSizes);
    }

    private void setGroupSizes(int[] groupSizes) {
        this.lastGroupSize = 0;
        if (groupSizes == null || groupSizes.length <= 0) {
            return;
        }
        groupCount = groupSizes.length;
        lastGroupSize = groupSizes[groupCount - 1];
        firstGroupSize = groupSizes[0];
        String beforeString = editText.getText().toString();
        if (beforeString.length() > 0) {
            textBuffer.setLength(0);
            textBuffer.append(beforeString);
            reformatText();
            initialized = true;
        }
    }

    /**
     * Walks the group ends cumulatively, counting one slot for each space. Example with {3, 4}:
     * boundaries fall at 3, 3+1+4 = 8 and 8+1+4 = 13, so "12345678901" becomes "123 4567 8901".
     */
    private boolean isGroupBoundary(int subscript) {
        boolean result = false;
        int position = 0;
        // 超出分组后按最后一组长度继续分隔
        for (int i = 0; ; i++) {
            if (i > 0) {
                position++; // 空格也为一个长度
            }
            if (i < groupCount) {
                position += groupSizes[i];
            } else {
                position += lastGroupSize;
            }
            if (position == subscript) {
                result = true;
                break;
            } else if (subscript < position) {
                break;
            }
        }
        return result;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (groupCount > 0) {
            afterLength = s.length();
            // 变更输入内容
            textBuffer.append(s.toString());

            // Formatting is skipped when the length did not change or the text is no longer than
            // the first group, and these early returns also skip onTextChanged2. If needsFormat is
            // already true, this call came from the setText in reformatText (when the watcher is
            // registered on this EditText), so the flag is cleared and that nested pass does not
            // reformat.
            if (afterLength == beforeLength) {
                needsFormat = false;
                return;
            } else {
                if (afterLength <= firstGroupSize || needsFormat) {
                    needsFormat = false;
                    return;
                } else {
                    needsFormat = true;
                }
            }
        } else {
            needsFormat = false;
        }

        if (listener != null) {
            listener.onTextChanged2(s, start, before, count);
        }
    }

    /**
     * Runs before onTextChanged: clears the buffer so that only the new text is collected.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (groupCount > 0) {
            beforeLength = s.length();
            // 清空输入
            if (textBuffer.length() > 0) {
                textBuffer.delete(0, textBuffer.length());
            }
        }

        if (listener != null) {
            listener.onBeforeTextChanged(s, start, count, after);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsFormat) {
            reformatText();
        }
        if (listener != null) {
            // onFormatted runs after every change, whether or not the text was reformatted.
            listener.onFormatted(editText.getText());
        }
    }

    private void reformatText() {
        cursorPosition = editText.getSelectionEnd();
        // Counts the non-space characters before the old cursor, so the cursor can be placed by
        // content rather than by index, since added or removed spaces shift indices.
        int charsBeforeCursor = 0;
        for (int i = 0; i < Math.min(cursorPosition, textBuffer.length()); i++) {
            if (textBuffer.charAt(i) != ' ') {
                charsBeforeCursor++;
            }
        }
        int currentSubscript = 0;
        while (currentSubscript < textBuffer.length()) {
            if (textBuffer.charAt(currentSubscript) == ' ') {
                textBuffer.deleteCharAt(currentSubscript);
            } else {
                ++currentSubscript;
            }
        }
        currentSubscript = 0;
        while (currentSubscript < textBuffer.length()) {
            if (isGroupBoundary(currentSubscript)) {
                textBuffer.insert(currentSubscript, ' ');
            }
            ++currentSubscript;
        }
        // Places the cursor after the same number of non-space characters as before, so typing at
        // the end stays after the new separator.
        this.cursorPosition = 0;
        // Example: "1234" with the cursor at 4 and groups {3} give charsBeforeCursor 4 and new
        // text "123 4". The loop passes the space and stops with the cursor at 5, after the 4.
        for (int i = 0, seen = 0; i < textBuffer.length() && seen < charsBeforeCursor; i++) {
            if (textBuffer.charAt(i) != ' ') {
                seen++;
            }
            this.cursorPosition = i + 1;
        }

        formattedChars = new char[textBuffer.length()];
        textBuffer.getChars(0, textBuffer.length(), formattedChars, 0);
        String newString = textBuffer.toString();

        /*
         * Ensure cursor position is not after the end of the string, which will
         * cause an exception.
         */
        if (cursorPosition > newString.length()) {
            cursorPosition = newString.length();
        } else if (cursorPosition < 0) {
            cursorPosition = 0;
        }

        // 更新当前输入框
        editText.setText(newString);

        // 移动光标
        if (moveCursor) {
            Editable etable = editText.getText();
            Selection.setSelection(etable, cursorPosition);
        }
        // Cleared only after setText, so the re-entrant callbacks that setText triggers still see
        // the flag set.
        needsFormat = false;
    }

    public interface SpaceFormatListener {

        void onFormatted(Editable s);

        void onTextChanged2(CharSequence s, int start, int before, int count);

        void onBeforeTextChanged(CharSequence s, int start, int count, int after);

    }

    private SpaceFormatListener listener;

    /**
     * 设置监听器,此方法将在监听器中自动回调{@link SpaceFormatListener#onFormatted(Editable)}
     * 输出创建时指定的初始值
     */
    public SpaceFormatWatcher setSpaceListener(SpaceFormatListener completeSpaceWatcher) {
        listener = completeSpaceWatcher;
        if (completeSpaceWatcher != null) {
            completeSpaceWatcher.onFormatted(editText.getText());
            initialized = false;
        }
        return this;
    }



}
