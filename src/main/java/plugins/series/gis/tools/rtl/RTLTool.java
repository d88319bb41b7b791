/*
 * Hosts a window that graphs a catalog and drives two estimates on it through an Options menu. The
 * minimum-magnitude estimate runs MinMagnitudeWE and the RTL estimate runs RTLWE; each is seeded
 * with the selection borders of the graph currently held in mgc, and each replaces that graph with
 * one that adds its result. The RTL estimate is enabled only after a minimum-magnitude series
 * exists or when isMinMagnitudeEntered is true, because RTLWE then receives that series. Boolean
 * flags shared by the actions and MenuEnabler decide which items are enabled and which results can
 * be saved.
 */
package plugins.series.gis.tools.rtl;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import plugins.series.gis.system.Catalog;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.DataRow;
import plugins.series.gis.system.SplitPaneController;
import plugins.series.gis.system.TimeSerie;
import plugins.series.gis.system.UsefulFunctions;
import plugins.series.gis.system.graphpanel.MainGraphContainer;
import plugins.series.gis.tools.ChooseDialog;
import plugins.series.gis.tools.EstimationContext;
import plugins.series.gis.tools.SaveDialog;
import plugins.series.gis.tools.SettingsDialogMinMagnitude;
import plugins.series.gis.tools.SettingsDialogRTLParameters;
import plugins.series.gis.tools.minmagnitude.MinMagnitudeWE;

public class RTLTool extends JFrame{
	private boolean isEstimationContextDefined;
	/**
	 * True after a successful RTL estimate and until that result is saved; it alone enables Save
	 * RTL.
	 */
	private boolean isParameterEstimated;
	/**
	 * True after a successful minimum-magnitude estimate; it stays true after saving, so the RTL
	 * estimate remains enabled.
	 */
	private boolean isMinMagnitudeEstimated;
	
	private JMenuBar menubar;
	private JMenu menu;
	private JMenu saveMenu;
	private JMenuItem saveParameter;
	private JMenuItem saveMinMagnitude;
	private JMenuItem estimateParameter;
	private JMenuItem estimateMinMagnitude;
	private JMenuItem exit;
	
	private EstimationContext econtext;
	private SaveDialog sv;
	private String saveDialogTitle;
	
	private Catalog catalog;
	private TimeSerie parameterTS;
	private TimeSerie minMagnitudeTS;
	/**
	 * Set when the frame was opened with a null catalog; MenuEnabler then disables both estimates.
	 */
	private boolean noCatalog = false;
	/**
	 * Tracks an unsaved minimum-magnitude result apart from isMinMagnitudeEstimated, so saving it
	 * disables Save MinMagnitude without disabling the RTL estimate.
	 */
	private boolean isToSaveMinMagnitude;
	/**
	 * The graph currently shown; each show method replaces it, and both estimate actions read its
	 * selection borders as their default dates. It stays null when no catalog was given.
	 */
	private MainGraphContainer mgc;
	private ChooseDialog chooseDialog;
	
	
    /**
     * When true, the RTL estimate uses EstimationContext.defaultMinMagnitude for every window
     * instead of the estimated series, and the minimum-magnitude estimate is disabled in the menu.
     */
    public boolean isMinMagnitudeEntered;
    
	/**
	 * Runs the no-argument constructor first, so the menu and flags exist before the catalog graph
	 * is added; with a null catalog the frame opens empty and both estimates stay disabled.
	 */
	public RTLTool(Catalog cat) {
		this();
		catalog=cat;
		if (catalog==null) {
			noCatalog=true;
		} else {
			showCatalogInside(catalog);
		}
		setVisible(true);
	}
	
	/**
	 * A null series shows the catalog alone.
	 */
	public RTLTool(Catalog cat, TimeSerie ts) {
		this();
		catalog=cat;
		// A given series is shown beside the catalog only when the catalog is present; with a null
		// catalog neither is shown.
		if(ts!=null) {
			if (catalog==null) {
				noCatalog=true;
			} else {
				showTimeSerieAndCatalog(ts,catalog);
			}
		}
		else if (catalog==null) noCatalog=true;
		else showCatalogInside(catalog);
		setVisible(true);
	}
	
    /**
     * Sizes the frame to half the screen in each dimension, e.g. 960 by 540 on a 1920 by 1080
     * screen, and places it where UsefulFunctions.getFramePosition says.
     */
    private void setFrameSizeAndLocation() {
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int screenHeight = screenSize.height;
		int screenWidth = screenSize.width;
		int frameWidth=screenWidth/2;
		int frameHeight=screenHeight/2;
		UsefulFunctions uf = new UsefulFunctions();
		int[] pos = uf.getFramePosition(screenWidth,screenHeight,frameWidth,frameHeight);
		setSize(frameWidth,frameHeight);
		setLocation(pos[0],pos[1]);
	}
	
	/**
	 * All flags start false; MenuEnabler reads them afresh each time the Options menu opens, so
	 * the items' enabled state follows whatever the flags hold then.
	 */
	public RTLTool() {
		isEstimationContextDefined=false;
		isParameterEstimated=false;
		isMinMagnitudeEstimated=false;
	    isToSaveMinMagnitude=false;
		isMinMagnitudeEntered=false;
		
		setTitle("RTL Tool");
		setFrameSizeAndLocation();
		
		saveDialogTitle="RTL Tool: Save TimeSerie";
		econtext=new EstimationContext();
		menubar = new JMenuBar(); 
		menu = new JMenu("Options");
		menubar.add(menu);
		
		estimateMinMagnitude=new JMenuItem("Estimate MinMagnitude");
		menu.add(estimateMinMagnitude);
		estimateMinMagnitude.addActionListener(new EstimateMinMagnitudeAction());
		
		estimateParameter=new JMenuItem("Estimate RTL");
		menu.add(estimateParameter);
		estimateParameter.addActionListener(new EstimateParameterAction());
		
		saveMenu = new JMenu("Save");
		menu.add(saveMenu);
		
		saveMinMagnitude=new JMenuItem("Save MinMagnitude");
		saveMinMagnitude.addActionListener(new SaveMinMagnitudeAction());
		saveMenu.add(saveMinMagnitude);
		
        saveParameter=new JMenuItem("Save RTL");
		saveParameter.addActionListener(new SaveParameterAction());
		saveMenu.add(saveParameter);
		
		menu.addSeparator();
		exit=new JMenuItem("Exit");
		exit.addActionListener(new ExitAction());
		menu.add(exit);
		// Enabled states are recomputed on each opening of the Options menu, not at each flag
		// change.
		menu.addMenuListener(new MenuEnabler());
		setJMenuBar(menubar);	

        // The ChooseDialog is created and shown last, after the menu and flags are set up, with
        // this frame as its owner.
        chooseDialog=new ChooseDialog(this);
        chooseDialog.setVisible(true);
		
	}//public RTLTool()
	
		
	/**
	 * Asks for settings, runs MinMagnitudeWE on the catalog and, on success, shows the resulting
	 * series with the catalog. On cancel nothing changes; on failure the error text is printed and
	 * the previous graph stays.
	 */
	private class EstimateMinMagnitudeAction implements ActionListener {
    	public void actionPerformed(ActionEvent event) {   		
    		SettingsDialogMinMagnitude sd = new SettingsDialogMinMagnitude(RTLTool.this);
    		
    		// The selection borders of the current graph seed the dialog's dates; a graph of the
    		// catalog is shown whenever there is one.
    		econtext.setStartDate(mgc.getLeftSelectionBorder());
    		econtext.setEndDate(mgc.getRightSelectionBorder());
    		
    		sd.setDefaultContext(econtext);
    		if (sd.showDialog()==false)
    		  return;
    		
    		// The context edited in the dialog replaces econtext, so its values become the
    		// defaults for the next dialog of either estimate.
    		econtext=sd.getContext();
               isEstimationContextDefined=true;
    		MinMagnitudeWE we = new MinMagnitudeWE();
    		we.setCatalog(catalog);
    		we.setEstimationContext(econtext);
    		isMinMagnitudeEstimated=we.estimation();
            // A new successful result becomes saveable again; a failed estimate clears both flags,
            // which also disables the RTL estimate unless isMinMagnitudeEntered is true.
            isToSaveMinMagnitude=isMinMagnitudeEstimated;
    		if(isMinMagnitudeEstimated==true) {
    			minMagnitudeTS=we.getTimeSerie();
    	        showTimeSerieAndCatalog(minMagnitudeTS,catalog);
    			RTLTool.this.setVisible(true);
    		} else {
    			System.out.println(we.getErrorString());
    		}//if(isMinMagnitudeEstimated==true)
    	}//actionPerformed
    }//EstimateMinMagnitudeAction

/**
 * Runs RTLWE over the dialog's context. Without an entered minimum magnitude it passes
 * minMagnitudeTS, which the menu offers only after a successful estimate, and shows both series
 * with the catalog; otherwise only the RTL series is shown.
 */
private class EstimateParameterAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
        SettingsDialogRTLParameters sd = new SettingsDialogRTLParameters(RTLTool.this);
        econtext.setStartDate(mgc.getLeftSelectionBorder());
        econtext.setEndDate(mgc.getRightSelectionBorder());
        sd.setDefaultContext(econtext);
        if (sd.showDialog()==false)
            return;
        // The wait cursor covers only the estimation itself, after the dialog was confirmed.
        setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        econtext=sd.getContext();
        isEstimationContextDefined=true;
        RTLWE we = new RTLWE();
        we.setCatalog(catalog);
        we.setEstimationContext(econtext);
        if (isMinMagnitudeEntered==false) we.setMinMagnitude(minMagnitudeTS);
        isParameterEstimated=we.estimation(isMinMagnitudeEntered);
        setCursor (Cursor.getDefaultCursor());
        if(isParameterEstimated==true) {
            parameterTS=we.getParameter();
            if (isMinMagnitudeEntered==true) showTimeSerieAndCatalog(parameterTS,catalog);
            else showBothTimeSeriesAndCatalog(minMagnitudeTS, parameterTS, catalog);
            RTLTool.this.setVisible(true);
        } else {
            System.out.println(we.getErrorString());
        }//if(isParameterEstimated==true)
    }//actionPerformed
}//EstimateParameterAction

/**
 * Names the RTL series from the save dialog, adds it to SplitPaneController's list and clears
 * isParameterEstimated, so the menu no longer offers saving the same result.
 */
class SaveParameterAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
		sv= new SaveDialog(RTLTool.this,saveDialogTitle);
		if(sv.showDialog()==false) {
			return;
		}
		parameterTS.setInfo("Name",sv.getName());
		parameterTS.setInfo("Description",sv.getDescription());
		SplitPaneController.addToList(parameterTS);
		isParameterEstimated=false;
	}
}//SaveParameterAction

/**
 * Same as saving RTL, but clears only isToSaveMinMagnitude, so the RTL estimate stays available.
 */
class SaveMinMagnitudeAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
		sv= new SaveDialog(RTLTool.this,saveDialogTitle);
		if(sv.showDialog()==false) {
			return;
		}
		minMagnitudeTS.setInfo("Name",sv.getName());
		minMagnitudeTS.setInfo("Description",sv.getDescription());
		SplitPaneController.addToList(minMagnitudeTS);
		isToSaveMinMagnitude=false;
	}
}//SaveMinMagnitudeAction

class ExitAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
		RTLTool.this.dispose();
	}
}//ExitAction

/**
 * Save items follow their unsaved-result flags, and the Save submenu is enabled when either one
 * is.
 */
class MenuEnabler implements MenuListener{
	public void menuSelected(MenuEvent evt){
		saveMenu.setEnabled(isToSaveMinMagnitude||isParameterEstimated);
		saveParameter.setEnabled(isParameterEstimated);
		saveMinMagnitude.setEnabled(isToSaveMinMagnitude);
		estimateMinMagnitude.setEnabled(!isMinMagnitudeEntered);
            // RTL needs a minimum magnitude: either an estimated series or the entered default.
            estimateParameter.setEnabled(isMinMagnitudeEstimated||isMinMagnitudeEntered);
		// Both estimates read the catalog and the graph of it.
		if (noCatalog) {
			estimateMinMagnitude.setEnabled(false);
			estimateParameter.setEnabled(false);
		}
	}
	public void menuDeselected(MenuEvent evt){}
	public void menuCanceled(MenuEvent evt){}
}//MenuEnabler

/**
 * Shows the catalog, the minimum-magnitude series and the RTL series, in that order, in one
 * DataRow; the new container becomes mgc, so the next estimate reads its selection borders.
 */
private void showBothTimeSeriesAndCatalog(TimeSerie tsMinMag, TimeSerie tsParam, Catalog cat) {
    Container con = getContentPane();
    int num=con.getComponentCount();
    for(int i=0;i<num;i++) con.remove(i);
    DataContainer[] dc = new DataContainer[3];
    dc[0]=cat;
    dc[1]=tsMinMag;
    dc[2]=tsParam;
    DataRow dr = new DataRow(dc);
    mgc = new MainGraphContainer(dr);
    con.add(mgc);
}

/**
 * Same as showBothTimeSeriesAndCatalog, with the catalog and one series.
 */
private void showTimeSerieAndCatalog(TimeSerie ts, Catalog cat) {
	Container con = getContentPane();
	int num=con.getComponentCount();
	for(int i=0;i<num;i++) con.remove(i);
	DataContainer[] dc = new DataContainer[2];
	dc[0]=cat;
	dc[1]=ts;
	DataRow dr = new DataRow(dc);
	mgc = new MainGraphContainer(dr);
	con.add(mgc);
}//showTimeSerieAndCatalog

private void showTimeSerie(TimeSerie ts) {
	Container con = getContentPane();
	int num=con.getComponentCount();
	for(int i=0;i<num;i++) con.remove(i);	
	DataContainer[] dc = new DataContainer[1];
	dc[0]=ts;
	DataRow dr = new DataRow(dc);
	mgc = new MainGraphContainer(dr);
	con.add(mgc);
}//showTimeSerie

/**
 * Shows the catalog alone; the constructors use it when no series is given.
 */
private void showCatalogInside(Catalog cat) {
	Container con = getContentPane();
	int num=con.getComponentCount();
	for(int i=0;i<num;i++) con.remove(i);
	DataContainer[] dc = new DataContainer[1];
	dc[0]=cat;
	DataRow dr = new DataRow(dc);
	mgc = new MainGraphContainer(dr);
	con.add(mgc);
}//showCatalogInside

}//class RTLTool
