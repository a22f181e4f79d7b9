// Stand-in for the UI framework's field-injection annotation (lib.ui.framework): names the
// resource a field is filled from. BaseActionBarActivity and BaseFragmentActionBarActivity read it
// after setContentView; a view (UI_WEGHT) unless elementType says otherwise.
package lib.ui.framework.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    String name();

    ResourceType elementType() default ResourceType.UI_WEGHT;
}
