package plugins.series.gis.system.graphpanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataContainer;
import plugins.series.gis.system.SizeSynchronable;

/**
 * Draws vertical axis labels beside a graph. It asks ProperInscript for as many value labels as
 * fit the displayable height, places each label with a short tick at the y position of its value,
 * and widens itself to fit the widest label. The first paint chooses the labels and the width,
 * because text is measured with the Graphics2D kept from painting; later setHeight calls reuse
 * that stored Graphics2D to choose labels again. setDisplay and setScaler must be called before
 * painting, which reads the displayable height and the y scale from them.
 */
public class InscriptPanelVertical extends JPanel implements SizeSynchronable {
    private Inscriptable[] iObjects;
    /**
     * Graphics from the latest paint, kept so that setHeight can measure label text.
     */
    private Graphics2D g2;
    private DataContainer dc;
    private Display display;
    private Scaler scaler;
    private double scale;
    private ProperInscript pi;
    private int strokeLength,
                strokeToObjectDistance;
    // additional enlarging of panel width relative to the widest inscript.
    private double enlargePanelWidth,
                   inscriptsDensity; // value between 0 and 1
    /**
     * True until the first paint has chosen labels; until then setHeight only stores the height.
     */
    private boolean firstTime;

    InscriptPanelVertical(DataContainer dc) {
        this.dc = dc;
        pi = new ProperInscript();
        enlargePanelWidth = 1.6;
        inscriptsDensity = .6; // 60% of component height will be covered
        // by inscripts!
        strokeLength = 6;
        strokeToObjectDistance = 3;
        setBackground(Constants.COLOR_BACKGROUND_INSCRIPT);
        firstTime = true;
    }

    public void setWidth(int width) {
        Dimension d = getPreferredSize();
        if (width != d.width) {
            setPreferredSize(new Dimension(width, d.height));
            revalidate();
            repaint();
        }
    }

    /**
     * Returns the preferred width rather than the laid-out width.
     */
    public int getWidth() {
        return getPreferredSize().width;
    }

    public void setHeight(int height) {
        Dimension d = getPreferredSize();
        setPreferredSize(new Dimension(d.width, height));
        // Before the first paint there is no stored Graphics2D to measure with, so only layout and
        // repaint are requested.
        if (firstTime) {
            revalidate();
            repaint();
            return;
        }
        int quantity = getInscriptNumber(g2);
        iObjects = pi.getVerticalInscripts(dc, quantity);
        int maxInscriptWidth = 0;
        for (int i = 0; i < iObjects.length; i++) {
            int w = iObjects[i].getSize(g2).width;
            if (maxInscriptWidth < w) {
                maxInscriptWidth = w;
            }
        }
        setPanelPrefWidth(maxInscriptWidth);
        revalidate();
        repaint();
    }

    public void fireSizeChanged(int isWidthResized) {
        revalidate();
    }

    public void setDisplay(Display d) {
        display = d;
    }

    public void setScaler(Scaler s) {
        scaler = s;
    }

    void drawStroke(int where, int width, Graphics2D g2) {
        // The tick runs strokeLength pixels leftward from the given x, at height where.
        g2.draw(new Line2D.Double(width - strokeLength, where, width, where));
    }

    void setPanelPrefWidth(int width) {
        int newWidth = 0;
        double z = enlargePanelWidth;
        // Labels narrower than 18 px get a factor of 3 instead of 1.6: width 10 gives 30 + 6 + 3 =
        // 39, and width 40 gives 64 + 9 = 73.
        if (width < 3 * strokeLength) {
            z = 3;
        }

        newWidth = (int) (z * width) + strokeLength +
                   strokeToObjectDistance;
        int height = getPreferredSize().height,
            currentWidth = getPreferredSize().width;
        // The panel only ever grows here; it never shrinks.
        if (currentWidth < newWidth) {
            setPreferredSize(new Dimension(newWidth, height));
            revalidate();
        }
    }

    private int getInscriptNumber(Graphics2D g2) {
        InscriptV iv = new InscriptV(0.0, 1);
        int height = iv.getSize(g2).height,
            pheight = display.getDisplayableSize().height;
        // The height comes from a sample label with one fraction digit in the current font. The
        // integer division runs first: a height of 300 with labels 15 high gives 20 slots, times
        // 0.6 gives 12 labels.
        int answer = (int) (inscriptsDensity * (pheight / height));
        if (answer <= 0) {
            answer = 0;
        }
        return answer;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g2 = (Graphics2D) g;
        g2.setFont(Constants.FONT_INSCRIPT);
        int ilength = 0;
        if (firstTime) {
            int quantity = getInscriptNumber(g2);
            iObjects = pi.getVerticalInscripts(dc, quantity);
            ilength = iObjects.length;

            int maxInscriptWidth = 0;
            for (int i = 0; i < ilength; i++) {
                int w = iObjects[i].getSize(g2).width;
                if (maxInscriptWidth < w) {
                    maxInscriptWidth = w;
                }
            }

            setPanelPrefWidth(maxInscriptWidth);
            firstTime = false;
        }

        // The y scale is refreshed from the data interval on every paint, before the labels are
        // placed.
        scaler.updateScaleY(dc.getDataInterval());
        scale = scaler.getScaleY();
        Dimension d = getPreferredSize();
        int panelWidth = d.width;
        double current = display.getTopInset(),
               min = dc.getMin();

        int dheight = display.getDisplayableSize().height;
        ilength = iObjects.length;

        for (int i = 0; i < ilength; i++) {
            // stroke and inscript are placed at the value's y position
            drawStroke(dheight - (int) ((iObjects[i].getNumber() - min) *
                                        scale) + (int) current, panelWidth, g2);
            // The first argument is y and the second is x, matching InscriptV.draw. With dheight
            // 270, top inset 20, min 0, scale 2 and value 50, y = 270 − 100 + 20 = 190. The x
            // value right-aligns the label 3 px before the 6 px tick at the panel's right edge.
            iObjects[i].setCoordinates(dheight - (int) ((iObjects[i].getNumber() - min) *
                                                        scale) + (int) current,
                                       panelWidth - strokeLength -
                                       strokeToObjectDistance -
                                       iObjects[i].getSize(g2).width);
            iObjects[i].draw(g2);
        }
    }
}
