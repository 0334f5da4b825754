/*
 * Builds display values for profiles, chats and memberships: intimacy levels, activity labels, VIP
 * names, progress percentages, masked phone numbers, chat keys, prices and hashtags. The class has
 * no fields, and no method calls another. Methods that compare against System.currentTimeMillis
 * depend on the call time, so the same input can map to a different label later.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    private int getIntimacyLevel(int intimacyValue) {
        // Counts how many thresholds the value reaches. 300 reaches 10, 54 and 201, giving level
        // 3; 1314 or more gives the top level, 5.
        int[] levelNeedValues = {10, 54, 201, 520, 1314};
        int level = 0;
        for (int neededValue : levelNeedValues) {
            if (intimacyValue >= neededValue) {
                level++;
            }
        }
        return level;
    }

    protected String getOnlineStatusText(long lastActive) {
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        // The online window here is five minutes. Last active 90 minutes ago gives "Active 1 h
        // ago".
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String calculateMonthlyAverage(int monthlyTotal, int days) {
        if (days <= 0) return "0";
        // Float division, then one decimal: 100 over 30 days gives "3.3". Zero or negative days
        // give "0".
        float avg = (float) monthlyTotal / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Levels above 2 append the number, so level 3 becomes "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    public static int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted range counts as full. Example: exp 150 in 100..300 gives 50 * 100 /
        // 200 = 25. Values outside the range clamp to 0 or 100.
        if (levelMax <= levelMin) return 100;
        long progress = currentExp - levelMin;
        long total = levelMax - levelMin;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    public static boolean isMemberExpired(long endTime) {
        // An unset end time counts as expired.
        if (endTime <= 0L) return true;
        return endTime < System.currentTimeMillis();
    }

    private static String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Ordering the two ids makes the key the same whichever side builds it: ("b","a") and
        // ("a","b") both give "a:b".
        return myId.compareTo(otherId) < 0 ? myId + ":" + otherId : otherId + ":" + myId;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(", ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    public String formatDisplayPhone(String phone) {
        // Null or short input comes back unchanged. Otherwise the first three and last four
        // characters stay, so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // A future send time gives a negative diff and reads "just now"; from one day on, the
        // label is a month-day time.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(birthday);
        int age = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // The age drops by one while this year's birthday has not arrived; a negative result is
        // clamped to zero.
        if (cal1.get(Calendar.MONTH) < cal2.get(Calendar.MONTH)
                || (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) < cal2.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatLastActiveTime(long lastActive) {
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        long minutes = diff / (60 * 1000);
        // The online window here is three minutes.
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) return false;
        // Recall is allowed up to and including two minutes after sending; non-positive times are
        // rejected.
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000L;
    }

    public static String formatPriceText(long cents) {
        // Cents become two decimals, and only a trailing ".00" is removed: 2000 gives "20" and
        // 1990 gives "19.90".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private boolean shouldShowRenewTip(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        return diff > 0L && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    public static int updatePraiseCount(int currentCount, boolean add) {
        // Removing stops at zero; adding has no upper bound.
        return add ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each '#', keeping duplicates
        // in order: "#a-b #c" yields "a" and "c".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or less hides the badge with an empty string.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus a millisecond makes the division round up, so a partial day counts
        // as a whole one: 25 hours left gives 2.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }
}
