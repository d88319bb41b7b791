/*
 * Opens a series-analysis window for a project and fills its variable table with one catalog per
 * qualifying point layer. usePlugin builds the frame, with a table in the left of a split pane, a
 * toolbar and a menu bar. It links the table and a SplitPaneController to each other and calls
 * dataMove to load the data before the frame is shown. dataMove reads every vector layer of vector
 * type 1, sorts its points by time and copies their times, coordinates and "class" values into a
 * Catalog that it adds to the table model.
 */
package plugins;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.Constants;
import plugins.series.gis.system.Coordinate;
import plugins.series.gis.system.H2DBManager;
import plugins.series.gis.system.MainFrame;
import plugins.series.gis.system.MainMenuBar;
import plugins.series.gis.system.MainToolBar;
import plugins.series.gis.system.SplitPaneController;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.system.vtable.VariableTable;
import plugins.series.gis.system.vtable.VariableTableModel;

import project.Layer;
import project.Layer.LayerType;
import project.Project;
import project.VectorLayer;
import project.data.Attribute;
import project.data.Attribute.ATTR_TYPE;
import project.data.Point;
import project.data.RealRect;
import project.data.VectorObject;

public class Series implements GPPlugin, WindowListener
{
	public List<String> possibleVariants() {return null;}
	@Override
	public void usePlugin(Frame owner, Project project, RealRect rect, Layer currentLayer, Layer[] additionalLayers, String variant) {}

	@Override
	public String getName() {return "GeoSeries";}

	@Override
	public String getInfo() {return "Module for work with series";}
	
	@Override
	public String getTopMenu() {return "Plugins";}
	
	@Override
	public int getMenuOption() {return 2;}

	@Override
	public List<LayerType> supportTypes()
	{
		// Only vector layers are offered here; dataMove narrows them further to those of vector
		// type 1.
		List<LayerType> type = new ArrayList<LayerType>();
		type.add(LayerType.VECTOR);
		return type;
	}
	@Override
	public void usePlugin(Frame owner, final Project project, RealRect rect, Layer currentLayer, Layer[] additionalLayers)
    {
		VariableTableModel tm = new VariableTableModel();
		VariableTable table = new VariableTable(tm);
		JScrollPane tspane = new JScrollPane(table);
		JViewport vp = tspane.getViewport();
		vp.setBackground(Constants.COLOR_BACKGROUND_WHITE);
		JFrame frame = new MainFrame();
		Container contentPane = frame.getContentPane();
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(tspane);
	    SplitPaneController spc=new SplitPaneController(splitPane);
	    // setDbManager and addClosingListener are called on the class, not on spc, so they are
	    // static and reach beyond this one window.
	    SplitPaneController.setDbManager(new H2DBManager());
	    // The model is filled before the frame is shown, so the catalogs are already listed when
	    // the window appears.
	    dataMove(tm,project);
	    table.spc=spc;
	    spc.setTable(table);
	    spc.setMainFrame(frame);		
	    SplitPaneController.addClosingListener(this);
	    splitPane.setOneTouchExpandable(true);
	    // A proportion of 0.25 gives the table a quarter of the pane's width.
	    splitPane.setDividerLocation(0.25);
	    contentPane.add(new MainToolBar(table), BorderLayout.NORTH);
	    contentPane.add(splitPane);
	    JMenuBar menubar = new MainMenuBar(frame, tm);
	    frame.setJMenuBar(menubar);
	    frame.setVisible(true);
    }
	public void dataMove(VariableTableModel tm,final Project project)
	{
	    List<Layer> vectors=project.getLayersByType(LayerType.VECTOR);
	    List<VectorLayer> point_vectors = new ArrayList<VectorLayer>();
	    for(Layer vector : vectors)
	    {
	    	VectorLayer vl = ((VectorLayer)vector);
	    	// Only layers whose vector type is 1 are read; their parts are cast to Point further
	    	// down.
	    	if (1 == vl.getVectorType())
	    		point_vectors.add(vl);
	    }
	    // Serves only as the key for reading each point's "class" value from its params.
	    Attribute cl = Attribute.create(ATTR_TYPE.DOUBLE, "class", true);
	    for (VectorLayer layer : point_vectors)
	    {
	    	boolean stop = false;
            Catalog cat = new Catalog();
            layer.loadData();
            List<VectorObject> points = layer.getParts();
            final int size = points.size();
            // order the points by time
            Collections.sort(points, new Comparator()
            {
            	// Math.signum keeps the sign of small gaps: times 5.3 and 5.1 differ by 0.2 and
            	// signum gives 1, while (int) 0.2 would give 0 and call them equal.
            	public int compare(Object arg0, Object arg1) {
            		Point p1 = (Point) arg0;
            		Point p2 = (Point) arg1;
            		return (int) Math.signum(p1.getT() - p2.getT());
            	}
            });
            // An empty layer is skipped before any arrays are allocated, and its catalog is
            // dropped.
            if (size == 0) continue;
            cat.dates = new long[size];
            cat.points = new Coordinate[size];
            cat.data = new double[size];
            int i = 0;
    		for (VectorObject vo : points)
    		{
    			Point point = (Point) vo;
    			// The cast drops any fractional part of the time, so 12.9 becomes 12.
    			cat.dates[i] = (long) point.getT();
    			cat.points[i] = new Coordinate(point.getX(), point.getY());
    			Double v = (Double) Attribute.getValue(point.params, cl); 
    			// One point without a class value stops the copy, and the whole layer is left out,
    			// not just that point.
    			if (v == null)
    			{
    				stop = true;
    				break;
    			}
    			cat.data[i] = v;
    			i++;
    		}
    		if (!stop)
    		{
	    		double min = UsefulFunctions.min(cat.data);
				double max = UsefulFunctions.max(cat.data);
	            // Start and end lie one unit outside the data: dates 100, 200 and 300 give
	            // startDate 99 and endDate 301, while firstDate and lastDate stay 100 and 300.
	            cat.startDate = cat.dates[0]-1;
	            cat.endDate = cat.dates[cat.dates.length-1]+1;
	            cat.firstDate=cat.dates[0];
	            cat.lastDate=cat.dates[cat.dates.length-1];
	            // The name uses the truncated value range, so values from 2.7 to 9.1 give "
	            // catalog  # 2-9".
	            cat.setInfo("Name", " catalog  # " + (int) min + "-" + (int) max);
	            cat.setInfo("Length", new Integer(cat.getLength()));
	            cat.setInfo("Type", "Catalog");
	    		cat.setMaxMin(max, min);
	            tm.addToList(cat);
    		}
	    }
	}
	
	public void exit()
	{}

	public void windowClosed(WindowEvent event)
	{
		// windowClosed is the only window event that does anything; the other handlers are empty.
		exit();
	}
	public void windowOpened(WindowEvent event){}
	public void windowClosing(WindowEvent event){};
	public void windowIconified(WindowEvent event){};
	public void windowDeiconified(WindowEvent event){};
	public void windowActivated(WindowEvent event){};
	public void windowDeactivated(WindowEvent event){};
}
