/*
 * Flattens a forest of Node objects into the rows of a RecyclerView. addNodes rebuilds every
 * parent-child link from id and pid, orders all nodes depth-first into mAllNodes and assigns
 * levels. visibleNodes filters that list down to mNodes, the rows actually bound. Tapping a row
 * flips that node's expand flag and recomputes mNodes, so mNodes is always derived from mAllNodes
 * and the node links.
 */
package cn.cyranor.library.weight.treelist;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:树形RecyclerView适配器
 * Nodes are linked by id/pid and listed parent first, siblings in the order given. Nodes above
 * defaultExpandLevel start expanded. Only nodes whose ancestors are all expanded are shown; a tap
 * on a row (its item view) expands or collapses that node. Subclasses create the view holders and
 * bind each node in onBindViewHolder(Node, ViewHolder, int).
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /** 所有节点，按树的先序排列 */
    protected List<Node> mAllNodes = new ArrayList<>();
    /** 当前可见的节点 */
    protected List<Node> mNodes = new ArrayList<>();

    private int defaultExpandLevel;
    private int iconExpand;
    private int iconNoExpand;

    /**
     * @param iconExpand   展开时的图标资源，-1 不显示
     * @param iconNoExpand 收起时的图标资源，-1 不显示
     */
    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        addNodes(datas);
    }

    /**
     * 使用系统的上下箭头作为展开、收起图标
     */
    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel,
                android.R.drawable.arrow_up_float, android.R.drawable.arrow_down_float);
    }

    /**
     * 添加节点（已在列表中的节点不重复添加）并刷新
     */
    public void addData(List<Node> datas) {
        addNodes(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The click reads getAdapterPosition when it happens rather than the bound position, since
        // expanding or collapsing shifts rows; a subclass that sets its own itemView click
        // listener in its bind replaces this one.
        holder.itemView.setOnClickListener(v -> expandOrCollapse(holder.getAdapterPosition()));
        onBindViewHolder(mNodes.get(position), holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    /**
     * 展开或收起某个位置的节点
     */
    private void expandOrCollapse(int position) {
        // Also rejects RecyclerView.NO_POSITION (-1) for a row that is being removed.
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node node = mNodes.get(position);
        if (node.isLeaf()) {
            return;
        }
        // Only this node's flag changes; descendants keep their own flags, so re-expanding
        // restores the subtree as it was.
        node.setExpand(!node.isExpand());
        mNodes = visibleNodes();
        notifyDataSetChanged();
    }

    private void addNodes(List<Node> datas) {
        List<Node> all = new ArrayList<>(mAllNodes);
        Set<Node> added = new HashSet<>();
        if (datas != null) {
            for (Node node : datas) {
                // Node does not override equals, so this tests identity: the same object is
                // skipped, but a different node with an equal id is added.
                if (!all.contains(node)) {
                    node.iconExpand = iconExpand;
                    node.iconNoExpand = iconNoExpand;
                    all.add(node);
                    added.add(node);
                }
            }
        }
        // 重新建立父子关系
        Map<String, Node> byId = new HashMap<>();
        for (Node node : all) {
            node.getChildren().clear();
            node.setParent(null);
            // With duplicate ids the first node in list order stands for that id; a node naming
            // itself as parent stays a root.
            if (!byId.containsKey(node.getId())) {
                byId.put(node.getId(), node);
            }
        }
        for (Node node : all) {
            Node parent = byId.get(node.getPid());
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        // 先序排列：先从根节点，再从因成环而没有被访问到的节点
        List<Node> sorted = new ArrayList<>();
        Set<Node> visited = new HashSet<>();
        for (Node node : all) {
            if (node.getParent() == null) {
                visit(node, 0, sorted, visited);
            }
        }
        // Nodes still unvisited lie on a pid cycle and all have parents, since every parentless
        // node was visited above; e.g. with A listed before B, A.pid = B and B.pid = A, A is cut
        // from B's children and becomes a level-0 root with B at level 1.
        for (Node node : all) {
            if (!visited.contains(node)) {
                node.getParent().getChildren().remove(node);
                node.setParent(null);
                visit(node, 0, sorted, visited);
            }
        }
        // Runs after visit so levels are current; only new nodes get the default, e.g.
        // defaultExpandLevel 1 expands only roots, which shows roots and their children.
        for (Node node : added) {
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        mAllNodes = sorted;
        mNodes = visibleNodes();
    }

    private static void visit(Node node, int level, List<Node> sorted, Set<Node> visited) {
        if (!visited.add(node)) {
            return;
        }
        node.setLevel(level);
        sorted.add(node);
        for (Node child : node.getChildren()) {
            visit(child, level + 1, sorted, visited);
        }
    }

    /**
     * 所有祖先都展开的节点
     */
    private List<Node> visibleNodes() {
        List<Node> visible = new ArrayList<>();
        for (Node node : mAllNodes) {
            boolean show = true;
            // Walks up to the root; a single collapsed ancestor hides the node, and the preorder
            // of mAllNodes carries over to the visible list.
            for (Node p = node.getParent(); p != null; p = p.getParent()) {
                if (!p.isExpand()) {
                    show = false;
                    break;
                }
            }
            if (show) {
                visible.add(node);
            }
        }
        return visible;
    }
}
