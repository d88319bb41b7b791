package plugins.series.gis.system.graphpanel;

import plugins.series.gis.system.Constants;
import plugins.series.gis.system.DataContainer;

/**
 * This object is used for finding proper number for Visual Elements.
 */
public class ProperInscript {

    public double deltaOrder;

    /**
     * Returns 10^order.
     *
     * @param order int
     */
    private double tenIn(int order) {
        if (order > 40) order = 40;
        if (order == 0)
            return 1;
        double answer;
        if (order > 0) {
            answer = 1;
            for (int i = 0; i < order; i++) {
                answer *= 10;
            }
        } else {
            answer = 1;
            order = Math.abs(order);
            for (int i = 0; i < order; i++) {
                answer /= 10;
            }
        }
        return answer;
    }

    /**
     * Returns order of given double
     *
     * @param number double
     */
    public double getOrder(double number) {
        // Zero yields 1 rather than the -Infinity the logarithm would give; negative input yields
        // NaN.
        if (number == 0) return 1;
        return Math.floor(Math.log(number) / Math.log(10));
    }

    /**
     * Gets proper number of the given order.
     *
     * @param number   the given number
     * @param order    the order
     * @param upordown this parameter defines if properties should be bigger or less-equal the given number <br>
     *                 1 - for bigger numbers, <br>0 for less-equal
     */
    public double getProperNumber(double number, int order, int upordown) {
        double y, answer, y4 = 0, y2, y3;
        double k = order;
        y = number * tenIn((int) -k);
        answer = Math.floor(y);

        y2 = y - answer;
        y3 = Math.floor(y2 * 10);
        if (upordown == 1) { //bigger
            if (y3 <= 5)
                y4 = 0.5;
            else
                y4 = 1;
        } else if (upordown == 0) { //less-equal
            if (y3 < 5)
                y4 = 0;
            else
                y4 = 0.5;
        } else if (upordown == 2) {  //le
            if (y3 < 5)
                y4 = 0;
            else
                y4 = 1;
        }
        return (answer + y4) * tenIn((int) k);
    }

    /**
     * Checks if the first digit after the leading digit of the given order is 5.
     *
     * @param number doble
     * @param order  int
     */
    private boolean isY4Equals05(double number, int order) {
        double k = order;
        double y = number * Math.pow(10, -k);
        double answer = Math.floor(y);

        double y2 = y - answer;
        double y3 = Math.floor(y2 * 10);
        return (y3 == 5);
    }

    /**
     * Checks if the digit after the leading digit of the number is 5.
     *
     * @param number doble
     */
    private boolean isY4Equals05(double number) {
        if (number == 0) return false;
        double x = Math.log(number) / Math.log(10);
        int k = (int) Math.floor(x);
        return isY4Equals05(number, k);
    }

    /**
     * Gets proper number with appropriative order.
     *
     * @param number   double
     * @param upordown use 1 for bigger and 0 for less
     */
    public double getProperNumber(double number, int upordown) {
        double y4 = 0;
        // Like the order-given overload but takes the order from the number itself. Example: 567
        // with mode 1 gives order 2, y 5.67 and fraction digit 6, so (5 + 1) * 100 = 600.
        if (number == 0) return 0;
        double x = Math.log(number) / Math.log(10);
        double k = Math.floor(x);
        double y = number * Math.pow(10, -k);
        double answer = Math.floor(y);
        double y2 = y - answer;
        double y3 = Math.floor(y2 * 10);
        if (upordown == 1) { //bigger
            if (y3 <= 5)
                y4 = 0.5;
            else
                y4 = 1;
        } else if (upordown == 0) { //less
            if (y3 < 5)
                y4 = 0;
            else
                y4 = 0.5;
        }
        return (answer + y4) * Math.pow(10, k);
    }

    /**
     * Returns the first digit of the number.
     * <p/>
     * if number == 0 returns 0
     *
     * @param number double
     */
    public int getOrderValue(double number) {
        if (number == 0)
            return 0;
        double x = Math.log(number) / Math.log(10);
        double k = Math.floor(x);
        double y = number * Math.pow(10, -k);
        // y is 0.9999999999999999 for 100000: the small term absorbs such rounding errors.
        return (int) Math.floor(y + 1e-9);
    }

    /**
     * Gets the proper value of a number with no rounding to 0.5 .
     *
     * @param number
     * @param upordown if 1 - bigger, 0 - less
     * @return double
     */
    public double getProper(double number, int order, int upordown) {
        double y, answer, y3;
        if (number == 0) return 0;
        double k = order;
        y = number * Math.pow(10, -k);
        answer = Math.floor(y);
        double y2 = y - answer;
        y3 = Math.floor(y2 * 10);
        if (upordown == 1) { //bigger
            if (answer == 1) {
                if (y3 == 0) {
                    answer = Math.pow(10, k);
                } else {
                    answer = 2 * Math.pow(10, k);
                }
            } else if (2 == answer) {
                if (y3 == 0) {
                    answer = 2 * Math.pow(10, k);
                } else {
                    answer = 5 * Math.pow(10, k);
                }
            } else if ((3 <= answer) && (answer <= 4)) {
                answer = 5 * Math.pow(10, k);
            } else if (5 == answer) {
                if (y3 == 0) answer = 5 * Math.pow(10, k);
                else answer = 10 * Math.pow(10, k);
            } else {
                answer = 10 * Math.pow(10, k);
            }
        }

        if (upordown == 0) { //less
            if (answer == 1) {
                if (y3 == 9) {
                    answer = 2 * Math.pow(10, k);
                } else {
                    answer = Math.pow(10, k);
                }
            } else if ((2 <= answer) && (answer <= 3)) {
                answer = 2 * Math.pow(10, k);
            } else if (4 == answer) {
                if (y3 == 9)
                    answer = 5 * Math.pow(10, k);
                else answer = 2 * Math.pow(10, k);
            } else if ((5 <= answer) && (answer <= 8)) {
                answer = 5 * Math.pow(10, k);
            } else {
                if (y3 == 9)
                    answer = 10 * Math.pow(10, k);
                else answer = 5 * Math.pow(10, k);

            }
        }
        return answer;
    }

    /**
     * Checks the value of delta.
     *
     * @param number
     * @return double
     */
    public double getDeltaProper(double number) {
        if (number == 0)
            return 0;
        double x = Math.log(number) / Math.log(10);
        int k = (int) Math.floor(x);
        return getProper(number, k, 1);
    }

    /**
     * Creates an array of properly chosen numbers.
     *
     * @param min min value
     * @param max max value
     * @param n   number of values
     * @return double[]
     */
    public double[] createInscriptArray(double min, double max, int n) {
        // No labels for zero requested count or an unestimated minimum; equal bounds give a single
        // label.
        if (n == 0) return new double[0];
        if (Constants.isUNESTIMATED(min)) return new double[0];
        double delta, pmin, pmax, pdelta, parray[];
        delta = max - min;

        if (delta == 0) {
            deltaOrder = getOrder(Math.abs(min));
            return new double[]{min};
        }
        double dorder = getOrder(delta);
        deltaOrder = dorder;
        // First pass: round the bounds outward at the range's order to get a provisional step of
        // about (pmax - pmin) / n.
        pmin = getProperNumber(min, (int) dorder, 0);
        pmax = getProperNumber(max, (int) dorder, 1);
        pdelta = getDeltaProper((pmax - pmin) / n);
        double x;
        int m = 0;
        double pinscripts[], pitemp[] = new double[n];
        deltaOrder = getOrder(pdelta);
        // The start is aligned down to a multiple of the step's leading digit, so labels fall on
        // round values.
        pmin = relativeProper(min, (int) deltaOrder, getOrderValue(pdelta), 0);

        for (int i = 0; i < n; i++) {
            x = pmin + i * pdelta;
            // Only labels inside [min, max] are kept; if none remain, the midpoint is used.
            if ((x >= min) && (x <= max)) {
                pitemp[m] = x;
                m++;

            }
        }
        if (m > 0) {
            pinscripts = new double[m];
            System.arraycopy(pitemp, 0, pinscripts, 0, m);
        } else {
            pinscripts = new double[1];
            pinscripts[0] = min + (max - min) / 2;
        }
        return pinscripts;
    }

    public InscriptV[] getVerticalInscripts(DataContainer dc, int quantity) {
        double[] inscripts = createInscriptArray(dc.getMin(), dc.getMax(), quantity);
        int ilength = inscripts.length;
        InscriptV iObjects[] = new InscriptV[inscripts.length];
        int order;
        // A negative step order gives the number of decimals to show, for example 2 for a step of
        // 0.05.
        if (deltaOrder < 0) {
            order = (int) Math.abs(deltaOrder);
        } else order = 0;
        for (int i = 0; i < ilength; i++) {

            iObjects[i] = new InscriptV(inscripts[i], order);

        }
        return iObjects;
    }

    public double relativeProper(double number, int order, int orderValue, int upordown) {
        double y;
        long answer;
        int k = order;
        y = number * tenIn(-k);
        answer = (long) Math.floor(y);
        // Integer division floors to a multiple of orderValue: 17 with orderValue 5 gives 15.
        // orderValue, the step's first digit, is at least 1.
        answer = orderValue * (answer / orderValue);
        return answer * Math.pow(10, k);
    }

    public static void main(String[] args) {
        ProperInscript pi = new ProperInscript();
        System.out.println("------------------");
        System.out.println(pi.getProperNumber(1.0001, -2, 1));
        System.out.println(pi.getProperNumber(1.5, 0, 0));
        System.out.println(pi.getProperNumber(7.5, 0, 1));
        System.out.println(pi.getProperNumber(567, 1));
        System.out.println(pi.getProperNumber(0.037, 0));
        System.out.println("------------------");
        System.out.println(pi.tenIn(-2));
        System.out.println(pi.tenIn(5));
        System.out.println(pi.tenIn(2));

        System.out.println(pi.getOrder(10.289));
        double[] inscripts = pi.createInscriptArray(0.0004567, 0.0014677, 10);
        for (int i = 0; i < inscripts.length; i++) {
            System.out.println(inscripts[i] + "");
        }
    }
}
