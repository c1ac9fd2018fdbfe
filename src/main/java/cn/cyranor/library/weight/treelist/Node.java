package cn.cyranor.library.weight.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:树形列表的节点
 * A node hangs under the node whose id equals its pid; a node whose parent is not in the list is a
 * root (level 0). Level, parent, children and the expanded state are set by TreeRecyclerAdapter.
 */
public class Node {

    private String id;
    /** 父节点id */
    private String pId;
    /** 节点携带的数据 */
    private Object data;
    private String name;
    private boolean isChecked;

    private int level;
    private boolean isExpand;
    private Node parent;
    private List<Node> children = new ArrayList<>();
    /** 展开、收起时的图标资源，-1 为不显示 */
    int iconExpand = -1;
    int iconNoExpand = -1;

    public Node(String id, String pId, Object data, String name) {
        this.id = id;
        this.pId = pId;
        this.data = data;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pId;
    }

    public Object getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 层级，根节点为0
     */
    public int getLevel() {
        return level;
    }

    /**
     * 图标：叶子节点为 -1，否则按展开状态取展开或收起的图标
     */
    public int getIcon() {
        if (isLeaf()) {
            return -1;
        }
        return isExpand ? iconExpand : iconNoExpand;
    }

    boolean isLeaf() {
        return children.isEmpty();
    }

    boolean isExpand() {
        return isExpand;
    }

    void setExpand(boolean expand) {
        isExpand = expand;
    }

    Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    List<Node> getChildren() {
        return children;
    }

    void setLevel(int level) {
        this.level = level;
    }
}
