package app.ui.dialog.list;

import java.util.List;

/**
 * Typed wrapper that pairs an int type with its content and nested child entries.
 */
public class TypedEntry<TContent> {

    public List<TypedEntry<?>> resources;

    public int type;

    // 对应类型的实例对象
    public TContent content;


    public List<TypedEntry<?>> getResources() {
        return resources;
    }

    public int getType() {
        return type;
    }


    public TContent getContent() {
        return content;
    }

}
