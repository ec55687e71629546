/*
 * Keeps a calendar of six units, from seconds to years, each stored as an Int and indexed by the
 * type constants. PassTime adds units one at a time, and checkComplete carries any overflow upward
 * one unit at a time. Each unit raised by a carry gets its static endOfCycle flag set, and
 * dayOfWeek advances whenever a day is added. A static gameDate instance is built when the class
 * loads.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.util.Log;

public class GameDate {

    static public final int SecondType = 0;
    static public final int MinuteType = 1;
    static public final int HourType = 2;
    static public final int DayType = 3;
    static public final int MonthType = 4;
    static public final int YearType = 5;

    static public final int MinutesInDay = 24 * 60;

    static public final int TimeTypes = 5;

    static public final String[] WeekDayName = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Gives the overflow limit for each type index. A value that reaches its limit wraps and
     * carries one into the next type, so minute 60 becomes 0 and the hour goes up by one.
     */
    static public final int[] TimeSize = new int[]{60, 60, 24, 31, 13, 32000};

    public Int[] timeValue = new Int[10];

    /**
     * Gives the lowest allowed value for each type. Days, months and years start at 1, so a month
     * that wraps from 13 to 0 is lifted to 1.
     */
    static public final int[] MinTimeValue = new int[]{0, 0, 0, 1, 1, 1};

    /**
     * Static, so every GameDate shares these flags; PassTime clears only the day, month and year
     * flags.
     */
    static public TBoolean[] endOfCycle = new TBoolean[]{new TBoolean(false), new TBoolean(false), new TBoolean(false), new TBoolean(false), new TBoolean(false), new TBoolean(false)};

    public void setYear(int toValue) {
        timeValue[YearType].value = toValue;
    }

    static public final GameDate gameDate = new GameDate();

    public int dayOfWeek;
    public long tickCount;

    public GameDate() {
        dayOfWeek = 1;
        for (int x = 0; x < 6; x++) {
            timeValue[x] = new Int(0);
        }

        timeValue[SecondType].value = 0;
        timeValue[MinuteType].value = 0;
        timeValue[HourType].value = 0;
        timeValue[DayType].value = 1;
        timeValue[MonthType].value = 1;
        timeValue[YearType].value = 2071;
    }

    /**
     * After fixing this unit, it checks the next unit up. At 23:59:59, passing one second sets
     * seconds, minutes and hours to 0 and adds a day. Years wrap but carry into nothing.
     */
    public void checkComplete(int ofType) {
        while (timeValue[ofType].value >= TimeSize[ofType]) {
            timeValue[ofType].value = timeValue[ofType].value - TimeSize[ofType];
            if (ofType < YearType) {
                timeValue[ofType + 1].value += 1;
                if (ofType + 1 == DayType) {
                    dayOfWeek ++;
                    if (dayOfWeek > 7) {
                        dayOfWeek = 1;
                    }
                }
                endOfCycle[ofType + 1].value = true;
            }
        }

        if (timeValue[ofType].value < MinTimeValue[ofType]) {
            timeValue[ofType].value = MinTimeValue[ofType];
        }

        if (ofType < YearType) {
            checkComplete(ofType + 1);
        }
    }

    public void PassTime(int ofType, int howMuch) {

        Log.info("pass time");
        endOfCycle[GameDate.DayType].value = false;
        endOfCycle[GameDate.MonthType].value = false;
        endOfCycle[GameDate.YearType].value = false;

        // A howMuch of zero or below adds nothing, but the flags are still cleared and the message
        // still logged.
        while (howMuch > 0) {
            timeValue[ofType].value += 1;
            if (ofType == GameDate.DayType) {
                dayOfWeek ++;
                if (dayOfWeek > 7) {
                   dayOfWeek = 1;
                }
            }
            checkComplete(ofType);
            howMuch -= 1;
        }
    }

    public String Day() {
        return timeValue[DayType].toString();
    }

    public String Month() {
        return Integer.toString(timeValue[MonthType].value);
    }

    public String Year() {
        return Integer.toString(timeValue[YearType].value);
    }

    public String returnFullString() {
        StringBuilder buildString = new StringBuilder ();

        buildString.append ("Year ");
        buildString.append (Year());
        buildString.append (" Month ");
        buildString.append (Month());
        buildString.append (" Day ");
        buildString.append (Day());
        buildString.append (".");

        return buildString.toString();
    }

}
