/*
 * Puts a single Calculator button on a tool bar. A click opens a new Calculator over the shared
 * VariableTable, but only when that table reports a selection.
 */
package plugins.series.gis.system;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

import plugins.series.gis.calc.Calculator;
import plugins.series.gis.system.vtable.VariableTable;

public class MainToolBar extends JToolBar {

  public JButton calc;
  private VariableTable table;
  
  public MainToolBar(VariableTable vt){

    table = vt;
    calc = new JButton("Calculator");
    CalculatorAction ca = new CalculatorAction();
    calc.addActionListener(ca);
    add(calc);

  }
  
  private class CalculatorAction implements ActionListener{
    public void actionPerformed(ActionEvent e){
    	
      // A null selection makes the click do nothing, and each accepted click opens a separate
      // Calculator.
      if (table.getSelectedObjects()==null) return;

      Calculator cal = new Calculator(table);
      cal.setVisible(true);
    }
  }
  
}
