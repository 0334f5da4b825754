/*
 * Derives profile and social values: VIP names, levels counted from threshold tables, progress
 * percentages, call, gift and discount costs, nickname rules, publish-time labels, topic tags and
 * conversation keys. The class holds no fields and its methods do not depend on one another. The
 * activity, cooldown and publish-time methods read the current clock, and the publish-time method
 * also uses the default calendar, time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Controller keeps profile derivations and settings helpers.
public class MemoryController {
    public static String getVipLevelName(int levelCode) {
        if (levelCode <= 0) {
            return "";
        }
        if (levelCode == 1) {
            return "VIP";
        }
        if (levelCode == 2) {
            return "SVIP";
        }
        // Codes above 2 keep their number, so 3 gives "SVIP3". Zero or negative gives "".
        return "SVIP" + levelCode;
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        // Casts to long before multiplying. Negative counts count as 0 and prices below 1 count as
        // 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    // Masks the middle of the number, keeping the first three and last four digits.
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // For example, "13812345678" gives "138****5678". Null, or text shorter than seven
        // characters, comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatLastActiveTime(long lastActiveTs) {
        // Counts whole minutes, truncated. Under five minutes reads "Online", and so does a
        // timestamp in the future.
        long deltaMinutes = (System.currentTimeMillis() - lastActiveTs) / 1000 / 60;
        if (deltaMinutes < 5) {
            return "Online";
        }
        if (deltaMinutes < 60) {
            return "Active " + deltaMinutes + " min ago";
        }
        if (deltaMinutes < 24 * 60) {
            // Hours are truncated, so 90 minutes gives "Active 1 h ago". From one day on, the
            // result is "Offline".
            return "Active " + deltaMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    private static String buildShareLink(String invitePath, String inviterUid) {
        if (invitePath == null || invitePath.isEmpty()) {
            return "";
        }
        if (inviterUid == null || inviterUid.isEmpty()) {
            return invitePath;
        }
        // Adds the inviter as an inviteCode parameter, choosing "&" or "?" by whether a query
        // already exists.
        return invitePath + (invitePath.contains("?") ? "&" : "?") + "inviteCode=" + inviterUid;
    }

    // Level is the number of thresholds reached, from 0 to 5.
    public int resolveClosenessLevel(int closeness) {
        int[] levelThresholds = new int[]{10, 88, 260, 520, 1314};
        int level = 0;
        // The thresholds rise and the loop stops at the first one not reached. So 300 passes 10,
        // 88 and 260 and gives level 3, while anything below 10 gives 0.
        for (int threshold : levelThresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getIntimacyLevel(int intimacy) {
        int[] levelThresholds = new int[]{10, 50, 225, 520, 1314};
        int level = 0;
        // Counts the same way as resolveClosenessLevel over its own table, so 60 passes 10 and 50
        // and gives 2.
        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateExpPercent(long curExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        // Multiplies by 100 before dividing to keep whole-percent precision, so 150 between 100
        // and 200 gives 50. Values outside the range clamp to 0 or 100, and an empty or inverted
        // range counts as 100.
        long percent = (curExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // Partial minutes are charged as whole minutes.
    private long getMinuteCharge(int totalDuration, int minutePrice) {
        if (totalDuration <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 61 s bills 2 minutes. Zero or negative duration
        // or price charges 0.
        int costMinutes = (totalDuration + 59) / 60;
        return (long) costMinutes * minutePrice;
    }

    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and the int division truncates, so 199 at 80 gives 159.
        return originPrice * percent / 100;
    }

    private long calculateCallCost(int durationSec, int priceFen) {
        if (durationSec <= 0 || priceFen <= 0) {
            return 0;
        }
        // Rounds up the same way as getMinuteCharge, so 121 s bills 3 minutes.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * priceFen;
    }

    public int calculateProfileCompletion(String nickname, String avatar, String bio, int imageCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        // Each image adds 5, counting at most six. This comes on top of 30 for the nickname and 20
        // each for avatar and bio, capped at 100.
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Checks the trimmed text: 1 to 20 ASCII letters, digits or underscores. So "Tom_2" passes
        // and "Tom 2" fails on the space.
        return text.length() >= 1
                && text.length() <= 20
                && text.matches("[A-Za-z0-9_]+");
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Divides in float and prints one decimal in US format, so 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);

        // A different calendar year shows the full date. So December 31 viewed on January 1 gives
        // "yyyy-MM-dd", not "yesterday".
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Takes the day-of-year difference within one year. 0 shows the time and 1 shows
        // "yesterday"; larger gaps and future dates fall through to "MM-dd".
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder text = new StringBuilder();
        // Parts with non-positive values are left out. So 170 and 60 give "170cm, 60kg", 0 and 60
        // give "60kg", and both zero give "".
        if (height > 0) {
            text.append(height).append("cm");
        }
        if (weight > 0) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(weight).append("kg");
        }
        return text.toString();
    }

    // At most five greetings, each at least 30 seconds after the previous one.
    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        // The daily limit is checked first, so from the fifth greeting on the answer is false
        // however much time has passed.
        if (dailyCount >= 5) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 30_000L;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the word after each '#' made of ASCII letters, digits and underscores, keeping
        // repeats in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Orders the pair with String.compareTo and joins with ":", so both argument orders give
        // the same key.
        return uidA.compareTo(uidB) < 0 ? (uidA + ":" + uidB) : (uidB + ":" + uidA);
    }

    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives "".
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }
}
