/*
 * Validates user input (nicknames, post text, phone numbers, SMS codes) and formats profile,
 * activity, cost and post-time values for display. No state is kept between calls, and each method
 * reads only its arguments, plus the current clock or calendar where time matters. Validation
 * methods return plain booleans rather than throwing. Formatting methods turn null or out-of-range
 * input into an empty or zero-like result.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The length is checked after trimming, so surrounding spaces do not count. The regex then
        // accepts only ASCII letters, digits and underscore.
        if (value.length() < 1 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty or whitespace-only text is allowed only when at least one image is attached. Any
        // non-empty text must be at most 140 characters, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // The reminder window is three days, and expired memberships return false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Under three minutes, including a future timestamp with negative minutes, shows "Online".
        // From 24 hours on, "Offline" is shown.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a 1, then a digit 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) return count + 1;
        return Math.max(0, count - 1);
    }

    public long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) return 0;
        // Seconds are rounded up to whole minutes, so 61 seconds bills 2 minutes.
        int minutes = (duration + 59) / 60;
        return (long) minutes * price;
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Sending is blocked once ten greetings were sent today, or if the last one was under ten
        // seconds ago.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    private String formatVisitorCount(int count) {
        // Zero and negative counts show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, so only the length is strictly
            // limited to four.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String buildShareLink(String baseUrl, String channel) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (channel == null || channel.isEmpty()) return baseUrl;
        // An empty channel returns the base link unchanged; otherwise "from=" is appended after
        // '?' or '&' as the link requires.
        String divider = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + divider + "from=" + channel;
    }

    public String getPostTimeText(long publishTime) {
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A post from another calendar year shows the full date, even if it was made the day
        // before.
        if (current.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // Day-of-year difference within one year: 0 shows the time, 1 shows "yesterday", and
        // anything else, including future posts with a negative difference, shows month and day.
        int dayDiff = current.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    protected String limitNicknameLength(String text, int maxLen) {
        if (text == null) return "";
        // With maxLen zero or less nothing is cut; otherwise the result is maxLen characters plus
        // "...".
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "...";
        }
        return text;
    }

    public String formatWealthValue(long wealthValue) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the month on which the next sign begins.
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the boundary keep the month's earlier sign, and later days take the next
        // one. March 20 stays Pisces, March 21 becomes Aries. December 22 gives index 12, and the
        // modulo wraps it to Capricorn.
        int signIndex = day < boundary[index] ? index : month;
        return names[signIndex % 12];
    }

    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // The hour field appears only when needed: 3725 gives "1:02:05", while 65 gives "01:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only ASCII word characters after '#' are captured, and the '#' itself is dropped.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public int calculateProfileCompletion(String photoUrl, String location, String intro, int skillCount) {
        int score = 0;
        // The photo only has to be non-empty, while location and intro must hold more than
        // whitespace.
        if (photoUrl != null && !photoUrl.isEmpty()) score += 30;
        if (location != null && !location.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // The photo weighs 30 and each other field 20, so the maximum is 100.
        score += Math.min(skillCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (valid > 0) sb.append(" | ");
            sb.append(tag.trim());
            valid++;
            // At most five valid tags are joined, so six non-blank tags show only the first five.
            if (valid >= 5) break;
        }
        return sb.toString();
    }

}
