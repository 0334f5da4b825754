/*
 * Validates profile input (nicknames, phone numbers), runs time-window checks for membership and
 * message recall against the current clock, maps scores to levels, and builds short display texts
 * for badges, tags, body info, previews and links. The class has no fields, so each method depends
 * only on its arguments, plus the system clock and default time zone where dates are involved.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Locale;

public class TraceValidator {

    /**
     * 判断VIP是否即将到期（剩余24小时内）
     *
     * @param vipExpireTime VIP到期时间
     * @return 是否即将到期
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        // Only an expiry strictly in the future and at most 86,400,000 ms away returns true; an
        // expiry already passed or exactly now gives false.
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * 校验昵称是否合法
     *
     * @param nickname 待校验昵称
     * @return 是否合法
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Trimming comes before the length and character checks, so " ab " passes; the length must
        // be 2 to 12, and any inner space or non-ASCII letter fails the pattern.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 生成图片缩略图URL（添加缩略参数）
     *
     * @param originalUrl 原图URL
     * @param thumbWidth  缩略图宽度
     * @return 带缩略参数的URL
     */
    public static String buildThumbnailUrl(String originalUrl, int thumbWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) return originalUrl;
        // "a.jpg" with width 200 becomes "a.jpg?imageView2/2/w/200"; null, empty or a non-positive
        // width returns the input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + thumbWidth;
    }

    /**
     * 校验手机号是否合法
     *
     * @param phone 手机号
     * @return 是否合法
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算通话费用
     *
     * @param durationSec 通话时长(秒)
     * @param costPerMin  每分钟费用
     * @return 总费用，向上取整到分钟
     */
    private long calculateCallCost(int durationSec, int costPerMin) {
        if (durationSec <= 0 || costPerMin <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 60 s gives 1 and 61 s gives 2, and
        // the long cast keeps minutes × cost from overflowing int.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * costPerMin;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(expireTime));
    }

    private static String joinProfileTags(String[] tags) {

        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up the limit of three, and kept tags
            // are trimmed before joining.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private static String trimMessagePreview(String body) {
        if (body == null) return "";
        // Newlines become spaces before trimming; a body over 19 characters keeps the first 19
        // plus "...", so the preview is at most 22 characters.
        body = body.replace("\n", " ").trim();
        if (body.length() > 19) {
            body = body.substring(0, 19) + "...";
        }
        return body;
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and signature need non-space
        // content; nickname, avatar and signature with four photos gives 30 + 20 + 20 + 20 = 90.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // does not, because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String buildShareLink(String baseUrl, String userId) {

        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) return userId1 + ":" + userId2;
        return userId2 + ":" + userId1;
    }

    private static String resolveVipBadge(int vipLevel) {

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 upward carry their number, so level 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    public int resolveClosenessLevel(int closenessScore) {
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts consecutive
        // thresholds met: 9 gives 0, 216 gives 2, 217 gives 3, and 1314 or more gives 5. The early
        // break depends on the array staying ascending.
        int[] thresholds = {10, 70, 217, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String resolveSexLabel(String sex) {

        // Calling equalsIgnoreCase on the literal makes a null sex give "Unknown" instead of
        // throwing.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int calculateAge(long birthday) {

        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // A year is subtracted while this year's month and day have not yet reached the birth
        // month and day. A birthday in the future is clamped to 0.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String buildBodyInfo(int height, int weight) {

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only when height produced text, so (0, 55) gives "55kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatWealthValue(long value) {

        // Negative values print as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double w = value / 1000.0;
            return String.format(Locale.US, "%.1fk", w);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private static boolean canRecallMessage(long sendTime) {

        if (sendTime <= 0) return false;
        // A message can be recalled for up to 180,000 ms inclusive, and a sendTime in the future
        // gives a negative difference, so it also passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    protected boolean canLoadMore(int loadedCount, int pageSize) {

        // A full page suggests more data: 20 loaded with pageSize 20 gives true, 19 gives false,
        // and a non-positive pageSize always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
