package com.velrono.garage.android.mp3recvoice2;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f0200cc;
    }
    public static final class id {
    }
    public static final class layout {
        public static final int main=0x7f03002a;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
