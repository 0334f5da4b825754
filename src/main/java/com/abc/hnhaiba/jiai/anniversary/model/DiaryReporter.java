/*
 * Stateless helpers that turn raw profile, chat and payment values into display text or yes-or-no
 * answers: masking phone numbers, pulling hashtags, joining tags, shortening counts, and computing
 * age, call cost, level progress and profile score. The class has no fields, so its methods share
 * no state, call none of each other and can run in any order. Many methods return early on null,
 * empty or non-positive input, and the time-based checks read the current clock on each call, so
 * their results change as time passes.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

public class DiaryReporter {

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recallable only within 120000 ms (two minutes) of sendTime. A sendTime in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    private String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around a fixed "****", so "1234567890"
        // gives "123****7890"; null and strings under 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List arrayList = new java.util.ArrayList();
        // Group 1 is the text after "#", so "hi #fun and #x_1!" gives ["fun", "x_1"]; a tag ends
        // at the first character outside letters, digits and underscore, and a bare "#" yields
        // nothing.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    private boolean needShowVipDialog(long j) {
        // True only when 0 < j - now <= 604800000 ms, which is seven days, so a j exactly seven
        // days ahead passes and a j now or in the past does not.
        long currentTimeMillis = j - System.currentTimeMillis();
        if (currentTimeMillis <= 0 || currentTimeMillis > 604800000) return false;
        return true;
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A level range of zero or negative width reports full progress, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Clamped to 0..100. For example, currentExp=150, currentLevelExp=100, nextLevelExp=300 gives 50*100/200 = 25.
        return (int) Math.max(0L, Math.min(100L, ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are dropped and accepted, while
        // inner spaces fail the pattern.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // A count of 20 or more blocks outright. Otherwise at least 60000 ms must have passed
        // since lastGreetTime.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without taking a slot; the separator goes only
            // between kept tags and the loop stops after the fourth, so {"a", " ", "b"} gives "a |
            // b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) stringBuilder.append(" | ");
                stringBuilder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return stringBuilder.toString();
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH, read in the default time
        // zone.
        int age = now.get(1) - birth.get(1);
        // Takes one year off when the current month and day have not reached the birth month and day.
        if (now.get(2) < birth.get(2) || (now.get(2) == birth.get(2) && now.get(5) < birth.get(5))) age--;
        // A birthday later than today gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // One decimal after dividing, so 1500 gives "1.5k" and 25000 gives "2.5w"; Locale.US keeps
        // the decimal point a dot.
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", Float.valueOf(((float) count) / 1000.0f));
        return String.format(java.util.Locale.US, "%.1fw", Float.valueOf(((float) count) / 10000.0f));
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is billed in full: 61 seconds at 5 per minute is (61+59)/60 = 2
        // minutes, cost 10; the minute count is widened to long before the multiply.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected boolean isVipExpired(long j) {
        // A non-positive value counts as expired, while a value equal to the current millisecond
        // does not.
        if (j <= 0) return true;
        return j < System.currentTimeMillis();
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string, not null.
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

    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            // Blank text passes only when imageCount is positive. Non-blank text passes up to 300
            // characters.
            return imageCount > 0;
        }

        if (trimmed.length() > 300) {
            return false;
        }

        return true;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when url already has a query, so "a.jpg?v=1" with width 200 gives
        // "a.jpg?v=1&x-oss-process=image/resize,w_200".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score;
        int photoScore = 0;
        if (nickname != null && !nickname.isEmpty()) score = 0 + 30;
        else score = 0;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Three filled fields give 70 and photoCount is capped at 6 for 30 more, so the top score is 100.
        // The first field is tested without trimming.
        if (photoCount > 6) photoCount = 6;
        photoScore = photoCount * 5;
        return Math.min(score + photoScore, 100);
    }

    private boolean isMemberExpired(long j) {
        if (j <= 0) return true;
        return j < System.currentTimeMillis();
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, then text over 23 characters is cut to 23 plus
        // "...", at most 26 characters.
        content = content.replace("\n", " ").trim();
        if (content.length() <= 23) return content;
        return content.substring(0, 23) + "...";
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null and blank tags are skipped; kept ones are trimmed, joined with " / " and
                // capped at three.
                if (count > 0) stringBuilder.append(" / ");
                stringBuilder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return stringBuilder.toString();
    }
}
