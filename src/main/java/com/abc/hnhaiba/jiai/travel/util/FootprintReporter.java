package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    private int calculateExpPercent(long j, long j2, long j3) {
        // An empty or inverted range reports 100 and avoids dividing by zero.
        if (j3 <= j2) {
            return 100;
        }
        // 150 in the range 100..300 gives 25. Values outside the range are clamped to 0..100.
        return (int) Math.max(0, Math.min(100, ((j - j2) * 100) / (j3 - j2)));
    }

    public static boolean checkPostContent(String str, int i) {
        String str2;
        if (str == null) {
            str2 = "";
        } else {
            str2 = str.trim();
        }
        // Blank text is accepted only when the count is positive. Otherwise the trimmed text must
        // be at most 300 characters.
        if (str2.isEmpty()) {
            return i > 0;
        }
        if (str2.length() <= 300) {
            return true;
        }
        return false;
    }

    public int calculateVipLeftDays(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        // Rounds up to whole days: 1 ms left counts as 1 day, 86400001 ms as 2. Expired gives 0.
        return currentTimeMillis <= 0 ? 0 : (int) ((currentTimeMillis + 86399999) / 86400000);
    }

    public static int getAgeFromBirthday(long j) {
        if (j <= 0) {
            return 0;
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(j);
        int i = instance.get(1) - instance2.get(1);
        if (instance.get(2) < instance2.get(2)
                || (instance.get(2) == instance2.get(2)
                && instance.get(5) < instance2.get(5))) {
            i--;
        }
        return Math.max(i, 0);
    }

    public static long getGiftCoinCost(int i, int i2) {
        return ((long) Math.max(i, 0)) * ((long) Math.max(i2, 1));
    }

    public String formatMessageTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < 60000) {
            return "just now";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 3600000) {
            return (j2 / 60000) + " min ago";
        } else if (j2 < 86400000) {
            return (j2 / 3600000) + " h ago";
        } else {
            // This format has no year, unlike FootprintManager's "yyyy-MM-dd".
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(j));
        }
    }

    public int getLevelProgress(long j, long j2, long j3) {
        if (j3 <= j2) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((j - j2) * 100) / (j3 - j2)));
    }

    public static String getPraiseText(int i) {
        if (i <= 0) {
            return "0";
        }
        if (i < 1000) {
            return String.valueOf(i);
        }
        if (i < 10000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) i) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1fw", new Object[]{Float.valueOf(((float) i) / 10000.0f)});
    }

    protected String[] parseHashTags(String str) {
        if (str == null || str.isEmpty()) {
            return new String[0];
        }
        List<String> arrayList = new ArrayList<>();
        // Each tag stops at the first character outside [A-Za-z0-9_]. "#a #b_c!" gives ["a",
        // "b_c"], and a lone "#" is skipped.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(str);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return arrayList.toArray(new String[0]);
    }

    public static int calculateProfileCompletion(String str, String str2, String str3, int i) {
        // The weights are 30, 20 and 20, plus 5 per count up to 6. All filled gives 100, the cap.
        // A negative count lowers the total.
        int i2 = (str == null || str.isEmpty()) ? 0 : 30;
        if (str2 != null && !str2.trim().isEmpty()) {
            i2 += 20;
        }
        if (str3 != null && !str3.trim().isEmpty()) {
            i2 += 20;
        }
        return Math.min(i2 + (Math.min(i, 6) * 5), 100);
    }

    public static String resolveVipBadge(int i) {
        if (i <= 0) {
            return "";
        }
        if (i == 1) {
            return "VIP";
        }
        if (i == 2) {
            return "SVIP";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SVIP");
        sb.append(i);
        return sb.toString();
    }

    protected boolean isVipExpired(long j) {
        // A non-positive expiry time always counts as expired.
        return j <= 0 || j < System.currentTimeMillis();
    }

    public long getMinuteCharge(int i, int i2) {
        if (i <= 0 || i2 <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes: 61 s at rate 10 charges 20.
        return ((long) ((i + 59) / 60)) * ((long) i2);
    }

    private static String formatConversationTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < 60000) {
            return "just now";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 3600000) {
            return (j2 / 60000) + " min ago";
        } else if (j2 < 86400000) {
            return (j2 / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(j));
        }
    }

    protected boolean isMomentContentValid(String str, int i) {
        String str2;
        if (str == null) {
            str2 = "";
        } else {
            str2 = str.trim();
        }
        if (str2.isEmpty()) {
            return i > 0;
        }
        if (str2.length() <= 300) {
            return true;
        }
        return false;
    }

    private static int updatePraiseCount(int i, boolean z) {
        if (z) {
            return i + 1;
        }
        // Decrementing never goes below 0. Incrementing has no upper cap.
        return Math.max(0, i - 1);
    }

    protected boolean isGreetCooldownFinished(long j, int i) {
        // This version allows 10 attempts with a 10 s wait, against 5 and 60 s in FootprintParser.
        if (i >= 10) {
            return false;
        }
        return System.currentTimeMillis() - j >= 10000;
    }

    private String formatLastActiveTime(long j) {
        long currentTimeMillis = (System.currentTimeMillis() - j) / 60000;
        // The time is floored to minutes. Under 3 minutes, or a future time, shows "Online". 1440
        // minutes is 24 hours.
        if (currentTimeMillis < 3) {
            return "Online";
        }
        if (currentTimeMillis < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(currentTimeMillis);
            sb.append(" min ago");
            return sb.toString();
        } else if (currentTimeMillis < 1440) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Active ");
            sb2.append(currentTimeMillis / 60);
            sb2.append(" h ago");
            return sb2.toString();
        } else {
            return "Offline";
        }
    }

    private String buildBadgeLabel(int i) {
        if (i <= 0) {
            return "";
        }
        if (i > 99) {
            return "99+";
        }
        return String.valueOf(i);
    }

    private String formatVoiceDuration(int i) {
        int max = Math.max(i, 0);
        int i2 = max / 3600;
        int i3 = (max % 3600) / 60;
        int i4 = max % 60;
        if (i2 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(i3), Integer.valueOf(i4)});
    }
}
