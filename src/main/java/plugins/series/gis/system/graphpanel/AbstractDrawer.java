package plugins.series.gis.system.graphpanel;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.LongTime;

/* Класс AbstractDrawer содержит в себе поля и методы, используемые для
   отрисовки времянной последовательности и гистограммы различными их
   пакетами Drawer */
class AbstractDrawer implements Drawer {
  protected Projector projector;
  // общий компонент
  protected Display display;
  // общий компонент
  protected Selecter selecter;
  // отступ между начальной и конечной датой выделенного участка
  protected int offset;
  // берегомые переменные для getGraphInterval, которые позволяют оптимизировать перерисовку
  private int grid1Backup = 0;
  private int extentStartBackup = 0;
  private int firstBackup = 0;

  public AbstractDrawer() {
    // Gap in pixels between the two dates printed by drawDataSelected.
    this.offset = 5;
  }

  public void drawName( int x, int y, Graphics2D g2, String name ) {
    g2.setPaint( Constants.COLOR_INSCRIPT );
    g2.setFont( Constants.FONT_DATE );
    g2.drawString( name, x, y );
  }

  /* x,y - координаты начала отрисовки если слева то это 0,
   когда задано только одно на
   экране - справа, this.offset - оффсет меджу начальной и конечной датой */

  public void drawDataSelected( int x, int y, Graphics2D g2, String date1, String date2 ) {
    g2.setPaint( Constants.COLOR_INSCRIPT );
    g2.setFont( Constants.FONT_DATE );
    FontRenderContext context = g2.getFontRenderContext();
    Rectangle2D bound = Constants.FONT_DATE.getStringBounds( date1, context );
    g2.drawString( date1, x, y );
    // The second date starts after the width of the first one plus offset, so the two never
    // overlap.
    g2.drawString( date2, x + ( int )bound.getWidth() + offset, y );
  }

  /* Начало координат 0,0 - левый верхний угол */

  public void drawDataSelected( int x, int y, Graphics2D g2, int point1, int point2 ) {
    long ldate;
    String date1, date2;
    // A single point shows one date and an empty second one.
    if ( point1 == point2 ) {
      ldate = this.projector.deprojectPoint( point1 );
      date1 = new LongTime( ldate ).toString();
      date2 = "";
    } else {
      ldate = this.projector.deprojectPoint( point1 );
      date1 = new LongTime( ldate ).toString();
      ldate = this.projector.deprojectPoint( point2 );
      date2 = new LongTime( ldate ).toString();
    }
    this.drawDataSelected( x, y, g2, date1, date2 );
  }


  /* Нумерация всех точек начинается с нуля */
  /* На нулевой позиции находится дата, на первой значение */
  /* Функция возвращает массив из двух точек, которые формируют границы
   массива, отрисовываемого в данный момент. Помимо входящих данных
   учитывается также то, что ручка бара прокрутки может выпасть частично
   из видимой области */

  public int[] getGraphInterval2( int extentStart, int extentEnd ) {
    int[] answer;
    // граничные точки сетки
    int grid1 = 0, grid2 = 0;
    // число событий на одну точку сетки
    int eventsNumber = this.projector.getEventsNumber();
    // сетка данных
    int[][] dataGrid = this.projector.getDataGrid();
    // графические данные DataContainer
    int[][] graphData = this.projector.getGraphicData();
    int i, first, last, dgLength = dataGrid.length, graphDataLength = graphData.length, start, end;

    // Определяем nearestLeftPoint
    for ( i = 0; i < dgLength; i++ ) {
      if ( dataGrid[ i ][ 0 ] <= extentStart && dataGrid[ i ][ 1 ] >= extentStart ) {
        grid1 = i;
        grid2 = i;
        break;
      }
    }

    // Search nearestRightPoint
    for ( i = grid1 + 1; i < dgLength; i++ ) {
      if ( dataGrid[ i ][ 0 ] <= extentEnd && dataGrid[ i ][ 1 ] >= extentEnd ||
           dataGrid[ i ][ 0 ] <= extentEnd && i == dgLength - 1 ) {
        grid2 = i;
        break;
      }
    }

    // Widens by one grid cell on each side so points straddling the extent edges are drawn too.
    grid1--;
    grid2++;

    start = ( grid1 ) * eventsNumber;
    // grid2 + 1 makes end cover the whole last cell; it is then capped to the last valid index.
    end = ( grid2 + 1 ) * eventsNumber;
    if ( end >= graphDataLength )
      end = graphDataLength - 1;

    if ( start < 0 )
      start = 0;

    first = start;
    last = end;

    // Search nearestLeftPoint
    for ( i = start; i < end; i++ ) {
      if ( graphData[ i ][ 0 ] <= extentStart && graphData[ i + 1 ][ 0 ] >= extentStart ) {
        first = i;
        break;
      }
    }
    // Search nearestRightPoint
    for ( i = first; i < end; i++ ) {
      if ( graphData[ i ][ 0 ] <= extentEnd && graphData[ i + 1 ][ 0 ] >= extentEnd ) {
        last = i + 1;
        break;
      }
    }
    // One extra point each side so the line segments crossing the view edges are drawn.
    first--;
    last++;

    if ( last >= graphDataLength )
      last = graphDataLength - 1;

    if ( first < 0 )
      first = 0;

    answer = new int[ 2 ];
    answer[ 0 ] = first;
    answer[ 1 ] = last;

    return answer;
  }

  /* оптимизированная функция определения границ графика */

  public int[] getGraphInterval( int extentStart, int extentEnd ) {
    int[] answer;
    // граничные точки сетки
    int grid1 = 0, grid2 = 0;
    // число событий на одну точку сетки
    int eventsNumber = this.projector.getEventsNumber();
    // сетка данных
    int[][] dataGrid = this.projector.getDataGrid();
    // графические данные DataContainer
    int[][] graphData = this.projector.getGraphicData();
    int i, first, last, dgLength = dataGrid.length, graphDataLength = graphData.length, start, end;

    // Если значение просмотра больше либо равно оному в прошлый раз
    if ( extentStart >= extentStartBackup ) {
      boolean iFoundBorder = false;
      // Определяем nearestLeftPoint
      for ( i = grid1Backup; i < dgLength; i++ ) {
        if ( dataGrid[ i ][ 0 ] <= extentStart && dataGrid[ i ][ 1 ] >= extentStart ) {
          grid1 = i;
          grid2 = i;
          iFoundBorder = true;
          break;
        }
      }

      // Search nearestRightPoint
      for ( i = grid1; i < dgLength; i++ ) {
        if ( dataGrid[ i ][ 0 ] <= extentEnd && dataGrid[ i ][ 1 ] >= extentEnd ||
             dataGrid[ i ][ 0 ] <= extentEnd && i == dgLength - 1 && dataGrid[i][0] >= extentStart ) {
          grid2 = i;
          iFoundBorder = true;
          break;
        }
      }

      start = ( grid1 ) * eventsNumber;
      end = ( grid2 + 1 ) * eventsNumber;
      // Never scans points left of the previous first index while moving right.
      if ( start < firstBackup )
        start = firstBackup;
      if ( end >= graphDataLength )
        end = graphDataLength - 1;
      if ( start < 0 )
        start = 0;

      // With no matching cell the interval collapses to the first point.
      if ( !iFoundBorder ) {
        start = 0;
        end = 0;
      }
      first = start;
      last = end;

      // Search nearestLeftPoint
      for ( i = start; i < end; i++ ) {
        if ( graphData[ i ][ 0 ] <= extentStart && graphData[ i + 1 ][ 0 ] >= extentStart ) {
          first = i;
          break;
        }
      }
      // Search nearestRightPoint
      for ( i = first; i < end; i++ ) {
        // extentEnd - 1 keeps the right edge inside the view's last pixel.
        if ( graphData[ i ][ 0 ] <= extentEnd - 1 && graphData[ i + 1 ][ 0 ] >= extentEnd - 1 ) {
          last = i + 1;
          break;
        }
      }

      first--;
      last++;

      if ( last >= graphDataLength )
        last = graphDataLength - 1;

      if ( first < 0 )
        first = 0;

    }// Если значение просмотра идёт налево

    else {
      boolean iFoundBorder = false;

      // Moving left: scans backward from the saved cell, which must not be negative.
      if ( grid1Backup < 0 )
        grid1Backup = 0;
      // Определяем nearestLeftPoint
      for ( i = grid1Backup; i > -1; i-- ) {
        if ( dataGrid[ i ][ 0 ] <= extentStart && dataGrid[ i ][ 1 ] >= extentStart ) {
          grid1 = i;
          grid2 = i;
          iFoundBorder = true;
          break;
        }
      }

      // Search nearestRightPoint
      for ( i = grid1; i < dgLength; i++ ) {
        if ( dataGrid[ i ][ 0 ] <= extentEnd && dataGrid[ i ][ 1 ] >= extentEnd ||
             dataGrid[ i ][ 0 ] <= extentEnd && i == dgLength - 1 && dataGrid[i][0] >= extentStart ) {
          grid2 = i;
          iFoundBorder = true;
          break;
        }
      }

      start = ( grid1 ) * eventsNumber;
      end = ( grid2 + 1 ) * eventsNumber;
      if ( end >= graphDataLength )
        end = graphDataLength - 1;
      // Если эти преобразования дадут отрицательный результат
      // устанавливаем начало старта и конца в ноль
      if ( start < 0 )
        start = 0;
      if ( !iFoundBorder ) {
        start = 0;
        end = 0;
      }
      first = start;
      last = end;

      if ( firstBackup < 0 )
        firstBackup = 0;
      // Search nearestLeftPoint
      for ( i = firstBackup; i > start; i-- ) {
        if ( graphData[ i - 1 ][ 0 ] <= extentStart && graphData[ i ][ 0 ] >= extentStart ) {
          first = i;
          break;
        }
      }

      // Search nearestRightPoint
      for ( i = first; i < end; i++ ) {
        if ( graphData[ i ][ 0 ] <= extentEnd && graphData[ i + 1 ][ 0 ] >= extentEnd ) {
          last = i + 1;
          break;
        }
      }

      first--;
      last++;

      if ( last >= graphDataLength )
        last = graphDataLength - 1;

      if ( first < 0 )
        first = 0;
    }

    // Формируем результат
    answer = new int[ 2 ];
    answer[ 0 ] = first;
    answer[ 1 ] = last;

    // Сохраняем переменные
    if ( extentStart < 0 )
      extentStartBackup = 0;
    else
      extentStartBackup = extentStart;
    if ( grid1 < 0 )
      grid1Backup = 0;
    else
      grid1Backup = grid1;
    firstBackup = first;

    return answer;
  }

  public void drawBackground( Graphics2D g2 ) {
    int viewPosition = display.getViewPosition().x;
    int extentWidth = display.getExtentSize().width;
    int value, dheight = display.getDisplayableSize().height, height =
            display.getSize().height, low = 0;
    int[] borders = selecter.getBorders();
    int leftBorder = borders[ 0 ], rightBorder = borders[ 1 ], topInset = display.getTopInset();

    // The background is painted only in the drawrect and drawline states; other states leave it
    // untouched.
    if ( "drawrect".equals( selecter.state ) ) { // Если задан прямоугольник
      g2.setPaint( Constants.COLOR_BACKGROUND ); // цвет
      Rectangle2D rect =
              new Rectangle2D.Double( viewPosition, low, extentWidth,
                                      height );// закрашивание заднего фона
      g2.fill( rect );

      g2.setPaint( Constants.COLOR_SELECTED ); // цвет
      // Width + 1 so a selection with equal borders is still one pixel wide.
      rect = new Rectangle2D.Double( leftBorder, topInset, rightBorder - leftBorder + 1,
                                     dheight );
      g2.fill( rect );
    }// Если задана линия
    else if ( "drawline".equals( selecter.state ) ) {
      g2.setPaint( Constants.COLOR_BACKGROUND ); // цвет
      Rectangle2D rect =
              new Rectangle2D.Double( viewPosition, low, extentWidth,
                                      height );// закрашивание заднего фона
      g2.fill( rect );

      g2.setPaint( Constants.COLOR_SELECTED ); // цвет
      value = selecter.getCursorPosition();
      // A 0.1 wide rectangle drawn with draw rather than fill gives a one-pixel vertical cursor
      // line.
      rect = new Rectangle2D.Double( value, topInset, 0.1, dheight );
      g2.draw( rect );
    }
  }

  public void drawData( Graphics2D g2 ) {
  }

  /* Метод для сброса результатов оптимизации */

  public void resetBackupVars() {
    grid1Backup = 0;
    firstBackup = 0;
    extentStartBackup = 0;
  }

}
