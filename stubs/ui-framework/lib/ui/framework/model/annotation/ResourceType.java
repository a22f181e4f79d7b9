// Stand-in for the UI framework's resource kinds (lib.ui.framework) that a ViewInject field is
// filled from: a view by id, a string, a colour or a drawable.
package lib.ui.framework.model.annotation;

public enum ResourceType {
    UI_WEGHT, UI_STRING, UI_COLOR, UI_DRAWABLE
}
