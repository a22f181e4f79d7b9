package event;

/**
 * 仅仅是一个标识，用于外部注入Js Log的收集器
 */
public interface EventListener {


}
