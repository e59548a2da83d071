package com.quaveza.iconsole4th.interfaces;

/**
 * Receives the tag string of the answer the user chose.
 */
public interface QuestionDialogCallback {
    void onQuestionChoosed(String tag);
}
