/*
 * Reads an XML text from the app's private files, or from a same-named asset if that fails, and
 * parses it into two collections: top-level tag-to-text pairs in values and grouped item blocks as
 * ConfigItem objects in items. load must run before the find methods can match anything. It
 * appends to both collections without clearing them, so a second load adds duplicate items and
 * overwrites repeated keys. The find methods then scan items in order, matching by name and
 * optionally by level.
 */
package app.bridge.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class XmlConfig {

    /** 存储原始的键值对 */
    public HashMap<String,String> values = new HashMap<>();

    /** 配置项列表 */
    public List<ConfigItem> items = new ArrayList<>();

    /**
     * Holds the raw text of the last successful read; it stays null when no source could be read,
     * because load returns before assigning it.
     */
    public String content = null;

    /**
     * Returns the first item whose name equals the argument, or null. The argument must not be
     * null because equals is called on it; items with a null name simply do not match.
     */
    public ConfigItem findItem(String name) {
        for (ConfigItem item : items) {
            if (item != null){
                if (name.equals(item.getName())){
                    return item;
                }
            }
        }

        return null;
    }

    public int itemCount() {
        return items.size();
    }

    /**
     * Same scan as findItem, but the level must also equal type. An item parsed without a level
     * field keeps level 0, so type 0 matches those items too.
     */
    public ConfigItem findItemWithType(String name, int type) {
        ConfigItem result = null;

        for (ConfigItem item : items) {
            if (item != null){
                if (name.equals(item.getName()) && item.getLevel() == type){
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns null rather than an empty list when nothing matches; the list is created on the
     * first hit and keeps document order.
     */
    public List<ConfigItem> findItemsNamed(String name) {
        List<ConfigItem> result = null;

        for (ConfigItem item : items) {
            if (item != null){
                if (name.equals(item.getName())){
                    if (result == null) {
                        result = new ArrayList<ConfigItem>();
                    }
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Sizes each buffer from available(), fills it with one read and decodes it with the platform
     * default charset. A failure on the private file is swallowed so that the asset is tried; only
     * an asset failure is printed, after which null is returned.
     */
    public final String readAssetOrFile(Context context, String filename) {
        try {
            // 优先读取私有目录下的文件
            FileInputStream inputStream = context.openFileInput(filename);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException exception) {

        }
        // 如果私有目录下的文件读取失败，改为读取assets目录下的同名文件
        try {
            InputStream inputStream = context.getAssets().open(filename);
            int length = inputStream.available();
            final byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            return  new String(buffer);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns early without touching content, values or items when neither source can be read. Any
     * exception, including a NumberFormatException from a level or weight field, stops the parse
     * and is logged, and whatever was already added is kept.
     */
    public void load(Context context, String filename) {
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            String content  = readAssetOrFile(context, filename);
            if(content == null){
                return;
            }
            this.content = content;
            xmlPullParser.setInput(new StringReader(content));
            int state = xmlPullParser.getEventType();
            // Each pass starts on the current event. Events other than start tags are skipped; a
            // start tag moves the parser on once, so state then holds the event after that tag.
            while (state != XmlPullParser.END_DOCUMENT) {
                if (state != XmlPullParser.START_TAG) {
                    state = xmlPullParser.next();
                    continue;
                }
                String tagName = xmlPullParser.getName();
                // 只前进一步，下一轮循环继续处理当前事件
                state = xmlPullParser.next();
                // A tag with this decoded name stores no value, but its children are still visited
                // as top-level tags because the loop goes on from the next event.
                if(XorStringDecoder.decodeString(new byte[]{}, 154).equals(tagName)){
                    continue;
                }
                if(CipherStringsKt.decodeString(new byte[]{}, 251).equals(tagName)){
                    // 读取一个配置项，直到遇到其结束标签
                    ConfigItem itemCurrent = null;
                    while (state != XmlPullParser.END_DOCUMENT) {
                        if (state == XmlPullParser.START_TAG) {
                            String itemTag = xmlPullParser.getName();
                            // Moving the parser on here means a child followed directly by text
                            // gives that text as the field value. The next call at the bottom of
                            // the loop then steps past the text that was consumed.
                            if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                String value = xmlPullParser.getText();
                                if(value != null){
                                    value = value.trim();
                                    // The item is created only on its first field that has text,
                                    // so a block with no such field adds nothing.
                                    if(itemCurrent == null){
                                        itemCurrent = new ConfigItem();
                                    }
                                    // A child tag matching none of the five decoded names is
                                    // ignored; a repeated field overwrites the earlier value.
                                    if(CipherStringsKt.decodeString(new byte[]{}, 165).equals(itemTag)){
                                        itemCurrent.setName(value);
                                    }else if(XorStringDecoder.decodeString(new byte[]{}, 116).equals(itemTag)){
                                        itemCurrent.setLevel(Integer.parseInt(value));
                                    }else if(XorStringDecoder.decodeString(new byte[]{}, 69).equals(itemTag)){
                                        itemCurrent.setValue(value);
                                    }else if(CipherStringsKt.decodeString(new byte[]{}, 113).equals(itemTag)){
                                        itemCurrent.setDescription(value);
                                    }else if(CipherStringsKt.decodeString(new byte[]{}, 130).equals(itemTag)){
                                        itemCurrent.setWeight(Float.parseFloat(value));
                                    }
                                }
                            }
                        } else if (state == XmlPullParser.END_TAG
                                && XorStringDecoder.decodeString(new byte[]{}, 152).equals(xmlPullParser.getName())) {
                            if(itemCurrent != null){
                                items.add(itemCurrent);
                            }
                            break;
                        }
                        state = xmlPullParser.next();
                    }
                    continue;
                }
                // A top-level tag followed by text stores the trimmed text under the tag name.
                // Whitespace before a child element becomes an empty-string entry, and an empty
                // element stores nothing.
                if(state == XmlPullParser.TEXT){
                    String value = xmlPullParser.getText();
                    if(value != null){
                        value = value.trim();
                        values.put(tagName,value);
                    }
                }
            }
        }catch (Exception e){
            String ecInfo = e.toString();
            Log.e(XorStringDecoder.decodeString(new byte[]{}, 122), ecInfo);
        }
    }

    public static class ConfigItem {
        public String name;
        public int level;
        public String value = "";
        public String description = "";
        public float weight = 0.0F;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        /**
         * Interleaves decoded separator strings with the five fields in a fixed order; a null name
         * is appended as "null".
         */
        public String describe(){
            StringBuilder builder = new StringBuilder();
            builder.append(XorStringDecoder.decodeString(new byte[]{}, 89));
            builder.append(name);
            builder.append(XorStringDecoder.decodeString(new byte[]{}, 139));
            builder.append(level);
            builder.append(CipherStringsKt.decodeString(new byte[]{}, 175));
            builder.append(value);
            builder.append(XorStringDecoder.decodeString(new byte[]{}, 193));
            builder.append(description);
            builder.append(CipherStringsKt.decodeString(new byte[]{}, 73));
            builder.append(weight);
            builder.append(CipherStringsKt.decodeString(new byte[]{}, 45));
            return builder.toString();
        }
    }
}
