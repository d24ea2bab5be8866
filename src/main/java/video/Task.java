package video;

/** Work run while a reference is retained. */
public interface Task extends Runnable {
}
