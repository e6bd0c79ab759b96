package com.lanterel.customrangeseekbar;

public final class R {
    private R(){}

    public static final class attr{
        public static final int absoluteMin = 0x7f040003;
        public static final int absolutemMax = 0x7f040004;
        public static final int betweenAbsoluteValue = 0x7f040078;
        public static final int progressBarBg = 0x7f04032e;
        public static final int progressBarSelBg = 0x7f040330;
        public static final int progressTextFormat = 0x7f040332;
        public static final int progressTextSize = 0x7f040333;
        public static final int startMaxPercent = 0x7f040407;
        public static final int startMinPercent = 0x7f040408;
        public static final int thumbImage = 0x7f040493;

        private attr(){}
    }

    public static final class color{
        public static final int colorAccent = 0x7f06003d;
        public static final int colorPrimary = 0x7f06003e;
        public static final int colorPrimaryDark = 0x7f06003f;

        private color(){}
    }

    public static final class id {
        public static final int numberFormat = 0x7f090562;
        public static final int range_seekbar = 0x7f0905ee;
        public static final int timeFormat = 0x7f09090b;
        private id() {
        }
    }

    public static final class layout{
        public static final int activity_main = 0x7f0c002e;

        private layout(){}
    }

    public static final class mipmap{
        public static final int btn_seekbar_normal = 0x7f0e0038;
        public static final int ic_launcher = 0x7f0e0103;
        public static final int ic_launcher_round = 0x7f0e0104;
        public static final int seekbar_bg = 0x7f0e0290;
        public static final int seekbar_sel_bg = 0x7f0e0291;

        private mipmap(){}
    }

    public static final class string{
        public static final int app_name = 0x7f11001d;

        private string(){}
    }

    public static final class styleable {
        public static final int[] CustomRangeSeekBar = {
                0x7f040003, 0x7f040004, 0x7f040078,
                0x7f04032e, 0x7f040330, 0x7f040332,
                0x7f040333, 0x7f040407, 0x7f040408,
                0x7f040493
        };
        public static final int CustomRangeSeekBar_absoluteMin = 0;
        public static final int CustomRangeSeekBar_absolutemMax = 1;
        public static final int CustomRangeSeekBar_betweenAbsoluteValue = 2;
        public static final int CustomRangeSeekBar_progressBarBg = 3;
        public static final int CustomRangeSeekBar_progressBarSelBg = 4;
        public static final int CustomRangeSeekBar_progressTextFormat = 5;
        public static final int CustomRangeSeekBar_progressTextSize = 6;
        public static final int CustomRangeSeekBar_startMaxPercent = 7;
        public static final int CustomRangeSeekBar_startMinPercent = 8;
        public static final int CustomRangeSeekBar_thumbImage = 9;

        private styleable() {
        }
    }
}
