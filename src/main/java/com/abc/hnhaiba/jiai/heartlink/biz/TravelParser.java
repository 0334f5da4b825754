/*
 * Parsing and formatting helpers for form input, ages, message times, chat ids, image URLs and
 * counters shown in lists. No method keeps state or calls another. The methods for age, message
 * time and recall read the current time on every call. The parsing and checking methods answer
 * null input with 0, false or "" rather than throwing, and the counters switch to one-decimal "k"
 * and "w" forms above fixed thresholds.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class TravelParser {

    private int parseSafeInt(String input) {
        // Input is trimmed first; non-numeric or out-of-range text gives 0, and so does null.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        // Dates are compared in the default time zone, through the calendars built below.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's month and day precede the birth month and day; never below 0.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public boolean checkSmsCode(String code) {
        // Exactly six characters are needed, each passing Character.isDigit, so "12345a" and
        // "12345" both fail.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateProfileCompletion(String nickname, String aboutMe, String avatarUrl, int photoCount) {
        int total = 0;
        // Nickname adds 30 here, so the most is 30+20+20+30 = 100 and the 100 cap is never
        // exceeded.
        if (nickname != null && !nickname.isEmpty()) total += 30;
        if (aboutMe != null && !aboutMe.trim().isEmpty()) total += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) total += 20;
        // Each photo adds 5, up to six photos; a nickname plus three photos gives 45.
        total += Math.min(photoCount, 6) * 5;
        return Math.min(total, 100);
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Anything older than a day shows month/day and time; formatConversationTime instead shows
        // year-month-day.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static String formatConversationTime(long ts) {
        long now = System.currentTimeMillis();
        long diff = now - ts;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Uses the same buckets as formatMessageTime, but older times show only the full date.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must match: eleven digits, starting with 1, then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Uses float division with one decimal, so 10 over 4 gives "2.5"; zero or negative months
        // gives "0".
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to exactly 120 seconds after sending; a sendTime of 0 or less never
        // qualifies, while a future sendTime gives a negative elapsed time and qualifies.
        return elapsed <= 120000;
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering gives the same id whichever user calls: ("u2","u1") gives "u1-u2"; compareTo is
        // lexicographic, so "u10" sorts before "u2".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    protected int getNextPageOffset(int startOffset, int pageSize) {
        // Negative values count as zero, so (40, 20) gives 60.
        return Math.max(startOffset, 0) + Math.max(pageSize, 0);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // " / " is added only when both parts are present, so (170, 0) gives "170cm".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 show "99+"; zero or negative gives "".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String getPraiseText(int praiseCount) {
        // Unlike formatCommentCount and formatLikeCount, zero or negative gives "" here rather
        // than "0".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 1500 gives "1.5k"; from 10000 up the value is divided by 10000, so 23000 gives "2.3w".
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 give bracketed labels; any other code gives "".
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // Uses the same thresholds as getPraiseText: 999 stays "999" and 1200 gives "1.2k".
        if (commentCount < 10000) return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 45678 gives "4.6w" after one-decimal rounding.
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }
}
