/*
 * Plain data holders. CrashReport carries a level, a name, a list of ReportNode children and a
 * JSON extras object. The nested ReportNode carries scalar fields, a string attribute map and four
 * concurrent maps that tie string keys to other nodes. Most members are public fields with
 * matching getters and setters, so state can be reached either way, and no setter validates its
 * input. Only four methods do real work: they add and remove entries in childMap and linkMap.
 * reset, setSnapshot and handleEvent have empty bodies.
 */
package app.report.model;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CrashReport {
    public int level;
    public String name;
    /**
     * getChildren hands back this same list, so changes made by the caller show up in the report.
     */
    public List<ReportNode> children;
    public JSONObject extras;

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ReportNode> getChildren() { return children; }
    public void setChildren(List<ReportNode> children) { this.children = children; }
    public JSONObject getExtras() { return extras; }
    public void setExtras(JSONObject extras) { this.extras = extras; }
    /**
     * The body is empty, so the level passed in has no effect and every field keeps its value.
     */
    public void reset(int level) {}

    /**
     * Static nested class, so a node can be created without any CrashReport.
     */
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
        /**
         * A plain HashMap, unlike the node maps, so concurrent writers would need their own
         * locking.
         */
        public HashMap<String, String> attributes;
        /**
         * All four maps start null and no constructor creates them. setLinkMap or setChildMap must
         * run before addLink or addChild.
         */
        public ConcurrentHashMap<String, ReportNode> linkMap;
        public ConcurrentHashMap<String, ReportNode> childMap;
        public ConcurrentHashMap<String, ReportNode> namedChildren;
        public ConcurrentHashMap<String, ReportNode> indexMap;

        public void setKey(String key) { this.key = key; }
        public String getKey() { return key; }
        public void setIndex(int index) { this.index = index; }
        public int getIndex() { return index; }
        public void setOffset(int offset) { this.offset = offset; }
        public int getOffset() { return offset; }
        public void setFlags(int flags) { this.flags = flags; }
        public int getFlags() { return flags; }
        public void setType(int type) { this.type = type; }
        public int getType() { return type; }
        public void setCount(int count) { this.count = count; }
        public int getCount() { return count; }
        public void setSize(int size) { this.size = size; }
        public int getSize() { return size; }
        public void setTotal(int total) { this.total = total; }
        public int getTotal() { return total; }
        public void setPath(String path) { this.path = path; }
        public String getPath() { return path; }
        public void setOrder(int order) { this.order = order; }
        public int getOrder() { return order; }
        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
        public void setDescription(String description) { this.description = description; }
        public String getDescription() { return description; }
        public void setDepth(int depth) { this.depth = depth; }
        public int getDepth() { return depth; }
        public void setLabel(String label) { this.label = label; }
        public String getLabel() { return label; }
        public void setValue(String value) { this.value = value; }
        public String getValue() { return value; }
        /**
         * Setters store the given reference, so later changes to the map by the caller are seen by
         * this node.
         */
        public void setAttributes(HashMap<String, String> attributes) { this.attributes = attributes; }
        public HashMap<String, String> getAttributes() { return attributes; }
        public void setLinkMap(ConcurrentHashMap<String, ReportNode> linkMap) { this.linkMap = linkMap; }
        public ConcurrentHashMap<String, ReportNode> getLinkMap() { return linkMap; }
        public void setChildMap(ConcurrentHashMap<String, ReportNode> childMap) { this.childMap = childMap; }
        public ConcurrentHashMap<String, ReportNode> getChildMap() { return childMap; }
        public void setNamedChildren(ConcurrentHashMap<String, ReportNode> namedChildren) { this.namedChildren = namedChildren; }
        public ConcurrentHashMap<String, ReportNode> getNamedChildren() { return namedChildren; }
        public void setIndexMap(ConcurrentHashMap<String, ReportNode> indexMap) { this.indexMap = indexMap; }
        public ConcurrentHashMap<String, ReportNode> getIndexMap() { return indexMap; }
        /**
         * The list passed here is not stored anywhere.
         */
        public void setSnapshot(CopyOnWriteArrayList<ReportNode> snapshot) {}

        /**
         * Empty body; no event is acted on.
         */
        public void handleEvent(String event) {}
        /**
         * Throws NullPointerException if childMap was never set. ConcurrentHashMap also rejects a
         * null key or node, and a repeated key replaces the earlier node.
         */
        public void addChild(String key, ReportNode node) { this.childMap.put(key, node); }
        public void addLink(String key, ReportNode node) { this.linkMap.put(key, node); }
        /**
         * Both removal methods check for a null map first, so they do nothing on an unset map or
         * an absent key.
         */
        public void removeChild(String key) { if (this.childMap != null) { this.childMap.remove(key); } }
        public void removeLink(String key) { if (this.linkMap != null) { this.linkMap.remove(key); } }
    }
}
