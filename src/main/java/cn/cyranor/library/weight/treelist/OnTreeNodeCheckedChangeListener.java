/*
 * Callback receiving a tree node, its list position and its new checked state.
 */
package cn.cyranor.library.weight.treelist;

/**
 * Description:树形列表节点勾选状态变化的回调
 */
public interface OnTreeNodeCheckedChangeListener {

    void onCheckChange(Node node, int position, boolean isChecked);
}
