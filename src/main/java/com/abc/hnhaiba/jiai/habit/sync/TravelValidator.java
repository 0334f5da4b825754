/*
 * Stateless helpers that check user input and turn raw numbers, timestamps and strings into
 * display text. The checks cover durations, nicknames and four-digit codes; the formatters cover
 * counts, masked phone numbers, cent amounts and day counts. No method reads or writes shared
 * state, so they can be called in any order. The time-based methods read
 * System.currentTimeMillis() on each call, so their results change as the clock moves.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 pass, while 999 fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is counted after trimming, so "  ab  " counts as 2; the regex also runs on
        // the trimmed text, so inner spaces fail.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTip(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        // An expiry that has already passed leaves remain at zero or below, giving false. The L
        // suffix makes the three-day product a long.
        return remain > 0 && remain <= 3 * 24 * 3600 * 1000L;
    }

    public static long calculateGiftTotal(int singlePrice, int quantity) {
        // Casting to long before multiplying keeps large totals from overflowing int. A negative
        // price counts as 0 and a quantity under 1 counts as 1, so 500 and 0 give 500.
        return (long) Math.max(singlePrice, 0) * Math.max(quantity, 1);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Group 1 leaves out the '#', so "hi #abc #d_1!" yields ["abc", "d_1"]. Repeated tags
            // are kept in the order they appear.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so the seven-character "1234567" becomes
        // "123****4567". Null and shorter input come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms rounds any partial day up: 1 ms left gives 1, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 86399999) / (24 * 3600 * 1000L));
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1250 cents formats as "12.50" and stays; 1200 gives "12.00", which is cut to "12".
        // Locale.US keeps '.' as the decimal separator.
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Steps back one year when this year's birthday, by month and day, has not come yet: born
        // in June and checked in May 24 years later gives 23.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String appendInviteCode(String dynamicUrl, String userId) {
        if (dynamicUrl == null || dynamicUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return dynamicUrl;
        // Uses "&" when the URL already has a query string, so the parameter joins that string
        // instead of opening a second one.
        String symbol = dynamicUrl.contains("?") ? "&" : "?";
        return dynamicUrl + symbol + "from=" + userId;
    }

    private String calculateMonthlyAverage(int totalVisitors, int totalMonths) {
        if (totalMonths <= 0) return "0";
        float average = (float) totalVisitors / totalMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String digest = lastMsg.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the digest stays on one line. Text over 30
        // characters keeps the first 30 plus "...".
        return digest.length() > 30 ? digest.substring(0, 30) + "..." : digest;
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k"; 25000 falls through to the next branch as "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height, so a weight alone gives "60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or below turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
}
