/*
 * Groups fixed int constants in a nested class, which MainActivity scans by reflection to pick a
 * random duel sound.
 */
package com.mitevan.timetoduel;

public final class ResourceIds {

    /**
     * getFields returns these public static fields and pickRandomSound reads each one with getInt,
     * so only the values matter, not the field names or their order.
     */
    public static final class StringIds {
        public static final int allmymight = 2131558400;
        public static final int anytimeanyplace = 2131558401;
        public static final int cantlose = 2131558402;
        public static final int disco = 2131558403;
        public static final int duelmeagain = 2131558404;
        public static final int duelwith = 2131558405;
        public static final int goahead = 2131558406;
        public static final int guarddown = 2131558407;
        public static final int iam = 2131558408;
        public static final int letsgetstarted = 2131558409;
        public static final int nodefeated = 2131558410;
        public static final int okletsduel = 2131558411;
        public static final int onemistake = 2131558412;
        public static final int skills = 2131558413;
        public static final int soul = 2131558414;
        public static final int tajmtoduelagain = 2131558415;
        public static final int tajmtudul = 2131558416;
        /**
         * This value and the one for thankyou are left out of the random pick only when they equal
         * R.raw.thanks and R.raw.thankyou, the ids pickRandomSound compares against.
         */
        public static final int thanks = 2131558417;
        public static final int thankyou = 2131558418;
        public static final int timetoduel = 2131558419;
        public static final int timetoduelagain = 2131558420;
        /**
         * When the picked value equals R.raw.timetostop and test mode is off, playSound keeps the
         * duel button disabled until that sound ends.
         */
        public static final int timetostop = 2131558421;
        public static final int timetudul = 2131558422;
        public static final int title = 2131558423;
        public static final int ttd = 2131558424;
        public static final int victory = 2131558425;
        public static final int waytowin = 2131558426;
        public static final int wellsee = 2131558427;
        public static final int whatareyoudoing = 2131558428;
        public static final int wontletyoudown = 2131558429;
        public static final int youllnever = 2131558430;
    }
}
