package app.report.model;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CrashReport {
    public int level;
    public String name;
    public List<ReportNode> children;
    public JSONObject extras;

    public int getLevel() { return level; }
    public void setLevel(int v) { this.level = v; }
    public String getName() { return name; }
    public void setName(String n) { this.name = n; }
    public List<ReportNode> getChildren() { return children; }
    public void setChildren(List<ReportNode> c) { this.children = c; }
    public JSONObject getExtras() { return extras; }
    public void setExtras(JSONObject e) { this.extras = e; }
    public void reset(int level) {}

    public static class ReportNode {
        public String key;
        public int index;
        public int offset;
        public int flags;
        public int type;
        public int count;
        public int size;
        public int total;
        public String path;
        public int order;
        public String title;
        public String description;
        public int depth;
        public String label;
        public String value;
        public HashMap<String, String> attributes;
        public ConcurrentHashMap<String, ReportNode> linkMap;
        public ConcurrentHashMap<String, ReportNode> childMap;
        public ConcurrentHashMap<String, ReportNode> namedChildren;
        public ConcurrentHashMap<String, ReportNode> indexMap;

        public void setKey(String k) { this.key = k; }
        public String getKey() { return key; }
        public void setIndex(int i) { this.index = i; }
        public int getIndex() { return index; }
        public void setOffset(int o) { this.offset = o; }
        public int getOffset() { return offset; }
        public void setFlags(int f) { this.flags = f; }
        public int getFlags() { return flags; }
        public void setType(int t) { this.type = t; }
        public int getType() { return type; }
        public void setCount(int c) { this.count = c; }
        public int getCount() { return count; }
        public void setSize(int s) { this.size = s; }
        public int getSize() { return size; }
        public void setTotal(int t) { this.total = t; }
        public int getTotal() { return total; }
        public void setPath(String p) { this.path = p; }
        public String getPath() { return path; }
        public void setOrder(int o) { this.order = o; }
        public int getOrder() { return order; }
        public void setTitle(String t) { this.title = t; }
        public String getTitle() { return title; }
        public void setDescription(String d) { this.description = d; }
        public String getDescription() { return description; }
        public void setDepth(int d) { this.depth = d; }
        public int getDepth() { return depth; }
        public void setLabel(String l) { this.label = l; }
        public String getLabel() { return label; }
        public void setValue(String v) { this.value = v; }
        public String getValue() { return value; }
        public void setAttributes(HashMap<String, String> a) { this.attributes = a; }
        public HashMap<String, String> getAttributes() { return attributes; }
        public void setLinkMap(ConcurrentHashMap<String, ReportNode> m) { this.linkMap = m; }
        public ConcurrentHashMap<String, ReportNode> getLinkMap() { return linkMap; }
        public void setChildMap(ConcurrentHashMap<String, ReportNode> m) { this.childMap = m; }
        public ConcurrentHashMap<String, ReportNode> getChildMap() { return childMap; }
        public void setNamedChildren(ConcurrentHashMap<String, ReportNode> m) { this.namedChildren = m; }
        public ConcurrentHashMap<String, ReportNode> getNamedChildren() { return namedChildren; }
        public void setIndexMap(ConcurrentHashMap<String, ReportNode> m) { this.indexMap = m; }
        public ConcurrentHashMap<String, ReportNode> getIndexMap() { return indexMap; }
        public void setSnapshot(CopyOnWriteArrayList<ReportNode> snapshot) {}

        public void handleEvent(String event) {}
        public void addChild(String key, ReportNode node) { this.childMap.put(key, node); }
        public void addLink(String key, ReportNode node) { this.linkMap.put(key, node); }
        public void removeChild(String key) { if (this.childMap != null) { this.childMap.remove(key); } }
        public void removeLink(String key) { if (this.linkMap != null) { this.linkMap.remove(key); } }
    }
}
