package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelManager {
    private String resolveSexLabel(String s) {
        if ("M".equalsIgnoreCase(s)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(s)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Uses "&" when b already has a query. For example, "page?id=1" with "7" gives
     * "page?id=1&from=7". c is appended as given.
     */
    private static String appendInviteCode(String b, String c) {
        if (b == null || b.isEmpty()) {
            return "";
        }
        if (c == null || c.isEmpty()) {
            return b;
        }
        return b + (b.contains("?") ? "&" : "?") + "from=" + c;
    }

    private String buildShareLink(String u, String c) {
        if (u == null || u.isEmpty()) {
            return "";
        }
        if (c == null || c.isEmpty()) {
            return u;
        }
        return u + (u.contains("?") ? "&" : "?") + "code=" + c;
    }

    private static int computeLikeCountAfterToggle(int c, boolean l) {
        if (l) {
            return c + 1;
        }
        return Math.max(0, c - 1);
    }

    /**
     * Exactly six digit characters. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ordering makes the key identical for both participants, so ("b","a") gives "a_b".
     */
    public static String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        if (a.compareTo(b) < 0) {
            return a + "_" + b;
        }
        return b + "_" + a;
    }

    /**
     * Negative page position or size is treated as 0.
     */
    protected int getNextPageOffset(int p, int s) {
        return Math.max(p, 0) + Math.max(s, 0);
    }

    /**
     * For example, 1500 gives "1.5k" and 2500000 gives "2.5m". Negative values print as "0".
     */
    private static String formatCharmValue(long g) {
        Locale l = Locale.US;
        if (g < 1000L) {
            return String.valueOf(Math.max(g, 0L));
        }
        if (g < 1000000L) {
            return String.format(l, "%.1fk", g / 1000.0);
        }
        return String.format(l, "%.1fm", g / 1000000.0);
    }

    public boolean checkNicknameLegal(String n) {
        if (n == null) {
            return false;
        }
        String t = n.trim();
        return t.length() >= 2 && t.length() <= 12 && t.matches("[A-Za-z0-9_]+");
    }

    /**
     * matches() requires the whole string: 11 digits, starting with 1 and then 3-9.
     */
    protected boolean checkMobileNumber(String p) {
        return p != null && p.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the default time zone. Any earlier year shows the full date, so a Dec 31 post viewed on
     * Jan 1 gets "yyyy-MM-dd" rather than "yesterday".
     */
    public static String getPostTimeText(long ts) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ts);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A future timestamp in the same year makes this negative and falls through to "MM-dd".
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * This caps at "999+", while getUnreadBadgeText caps at "99+".
     */
    protected String formatUnreadCount(int c) {
        if (c <= 0) {
            return "";
        }
        if (c > 999) {
            return "999+";
        }
        return String.valueOf(c);
    }

    protected String limitNicknameLength(String t, int m) {
        if (t == null) {
            return "";
        }
        if (m <= 0 || t.length() <= m) {
            return t;
        }
        return t.substring(0, m) + "...";
    }

    private String getUnreadBadgeText(int c) {
        if (c <= 0) {
            return "";
        }
        if (c > 99) {
            return "99+";
        }
        return String.valueOf(c);
    }

    private String formatDistance(double m) {
        if (m < 0) {
            return "";
        }
        if (m < 1000) {
            return (int) m + "m";
        }
        return String.format(Locale.US, "%.1fkm", m / 1000.0);
    }

    /**
     * Keeps the first 3 and last 4 chars. For example, "12345678901" becomes "123****8901". At
     * length 7, nothing is hidden.
     */
    protected String formatDisplayPhone(String p) {
        if (p == null || p.length() < 7) {
            return p;
        }
        return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    public static String formatWealthValue(long g) {
        Locale l = Locale.US;
        if (g < 1000L) {
            return String.valueOf(Math.max(g, 0L));
        }
        if (g < 1000000L) {
            return String.format(l, "%.1fk", g / 1000.0);
        }
        return String.format(l, "%.1fm", g / 1000000.0);
    }

    /**
     * The long cast prevents int overflow in price times count.
     */
    public static boolean isBalanceEnough(long b, int p, int c) {
        return b >= (long) p * c;
    }

    /**
     * A non-positive t always yields false.
     */
    public boolean canLoadMore(int c, int t) {
        if (t <= 0) {
            return false;
        }
        return c < t;
    }

    /**
     * Bounds are inclusive at both ends.
     */
    protected boolean isVoiceDurationValid(long d) {
        return d >= 1000 && d <= 15000;
    }
}
