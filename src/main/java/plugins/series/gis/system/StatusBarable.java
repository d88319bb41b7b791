package plugins.series.gis.system;

/**
 * Progress is reported as getCurrent out of getLengthOfTask.
 */
public interface StatusBarable {
	/** Returns size of current task */
	int getLengthOfTask();
	/** Returns number of items done */
	int getCurrent();
	/** True if task finished */
	boolean isDone();
}
