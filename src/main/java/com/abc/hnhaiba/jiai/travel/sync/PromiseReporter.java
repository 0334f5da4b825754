/*
 * Turns raw values into display text and yes/no checks: a recall time window, share links, post
 * and SMS-code checks, like counts, nickname and preview truncation, dates, distances, durations,
 * charges, a profile score and grid columns. The class has no fields and none of its methods calls
 * another, so they can be called in any order. Only isMessageRecallable reads the clock. Most
 * methods return an empty string, zero or false for null, negative or zero input instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    protected boolean isMessageRecallable(long sentTime) {
        // 消息撤回时限：发送后5分钟内
        if (sentTime <= 0) {
            return false;
        }
        // Uses the device clock, so a sentTime in the future gives a negative diff and passes.
        // Example: sent 299,999 ms ago gives true; sent 300,001 ms ago gives false.
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 5 * 60 * 1000L;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        // 生成带邀请码的分享链接
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // 校验动态内容：文字或图片至少一项存在
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text that is not empty is accepted up to 500 trimmed characters, whatever the image
        // count.
        return text.length() <= 500;
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        // 更新点赞数
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        // 限制昵称长度
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. When the name is cut, "..." is added
        // beyond maxLength: "abcdefgh" with 5 gives "abcde...", which is 8 characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        // 分享链接附加邀请码
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Same separator rule as buildShareLink, but the parameter name here is "from".
        String joiner = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + joiner + "from=" + inviteCode;
    }

    public static String getMemberExpireText(long expireTime) {
        // 格式化会员到期时间
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter is made on each call. The day shown is taken in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public String buildConversationKey(String userId1, String userId2) {
        // 生成多端同步会话键
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids lexicographically gives the same key whichever user comes first:
        // ("b","a") and ("a","b") both give "a:b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    protected String getDistanceText(double meters) {
        // 计算两人间距离文本
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below one kilometre the metres are truncated, not rounded: 999.9 gives "999m".
            return (int) meters + "m";
        }
        // Locale.US keeps "." as the decimal separator. Example: 1540 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String formatHeightWeight(int height, int weight) {
        // 格式化身高体重文案
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height came first, so a weight alone gives just
            // "60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Past 31
        // characters, the first 31 are kept and "..." is added.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to zero. Example: 3725 seconds gives 1 h, 2 min, 5 s, shown as
        // "1:02:05"; 65 seconds gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // 计算赠送礼物的总金币数
        int price = Math.max(giftPrice, 0);
        // A negative price counts as 0 and a count below one counts as 1. Widening to long before
        // multiplying keeps large totals from overflowing int.
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    private String formatVoiceDuration(int seconds) {
        // 格式化消息列表语音秒数
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String buildNotificationContent(String content) {
        // 构建本地推送内容摘要
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Same one-line preview rule as trimMessagePreview, but cut at 29 characters.
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // 计算通话按分钟计费金额
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds any started minute up: 60 seconds bills 1
        // minute, 61 seconds bills 2.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected int calculateProfileCompletion(String nickname, String avatar,
                                             String city, int photoCount) {
        // 计算资料完整度
        int score = 0;
        // The nickname counts even when it is only whitespace, unlike avatar and city, which are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5 points, up to six photos. A negative photoCount lowers the score.
        // Example: nickname, avatar, no city and 4 photos give 30+20+20 = 70.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int calculateGridColumns(int imageCount) {
        // 计算发布页图片栅格列数
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // 校验语音时长范围
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

}
