/*
 * Keeps groups of SizeSynchronable components the same size: the constructor sets the width group,
 * and setSSHeight must run before setOthersHeight.
 */
package plugins.series.gis.system;

public class Synchronizator {
	private SizeSynchronable[] othersWidth;
	private SizeSynchronable[] othersHeight;
	
	public Synchronizator (SizeSynchronable[] ss) {
		othersWidth = ss;
	}
	
	public void setOthersHeight(int size) {
		int length = othersHeight.length;
		for (int i=0; i<length; i++) {
			othersHeight[i].setHeight(size);
		}
		
		// Width synchronisation - maximum
		int maxWidth = 0;
		for (int i=0; i<length; i++) {
			int w = othersHeight[i].getWidth();
			maxWidth = w > maxWidth ? w : maxWidth;
		}
		
		for (int i=0; i<length; i++) {
			othersHeight[i].setWidth(maxWidth);
		}
	}
	
	public void setSSHeight(SizeSynchronable[] ss) {
		othersHeight =  ss;
	}
	
	public void setOthersWidth(int size) {
		for (SizeSynchronable component : othersWidth) {
			component.setWidth(size);
		}
	}
}
