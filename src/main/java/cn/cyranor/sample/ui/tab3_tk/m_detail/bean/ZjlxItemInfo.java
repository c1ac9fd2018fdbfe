/*
 * An immutable chapter node: the constructor sets every field once, the getters read them, and
 * parentId links the node to the id of its parent chapter.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.bean;

/**
 * 章节练习树的一个章节，由 TkDetailActivity 从章节 JSON 解析而来
 */
public class ZjlxItemInfo {

    private int id;
    private String text;
    private int parentId;
    /**
     * Questions answered so far and questions in the chapter, shown as "answerCount/questionCount".
     */
    private int answerCount;
    private int questionCount;

    /**
     * Arguments go in the order id, text, parentId, answerCount, questionCount; nothing checks
     * them, so swapping two ints still compiles.
     */
    public ZjlxItemInfo(int id, String text, int parentId, int answerCount, int questionCount) {
        this.id = id;
        this.text = text;
        this.parentId = parentId;
        this.answerCount = answerCount;
        this.questionCount = questionCount;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getParentId() {
        return parentId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
