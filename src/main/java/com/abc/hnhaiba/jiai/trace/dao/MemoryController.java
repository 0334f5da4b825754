/*
 * Stateless helpers that format chat, profile and VIP values and build URLs with query parameters.
 * No fields exist, so the methods share nothing and can run in any order. Message time, VIP dialog
 * and greet cooldown read the current clock on each call. The remaining helpers depend only on
 * their inputs, and null or empty input generally yields an empty string, false, or the input
 * unchanged.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /**
     * 格式化语音时长为 mm:ss 或 h:mm:ss
     */
    protected String formatVoiceDuration(int voiceDuration) {
        // Negative input shows as "00:00". 59 gives "00:59" and 3600 gives "1:00:00".
        int safeDuration = Math.max(voiceDuration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 格式化消息时间（友好展示）
     */
    private static String formatMessageTime(long timestamp) {
        // Under a minute reads "just now", under an hour as whole minutes, and under a day as
        // whole hours, so 90 minutes gives "1 h ago". Older times show the date. A future
        // timestamp gives a negative difference and reads "just now".
        long diffTime = System.currentTimeMillis() - timestamp;

        if (diffTime < 60 * 1000) {
            return "just now";
        } else if (diffTime < 60 * 60 * 1000) {
            long min = diffTime / (60 * 1000);
            return min + " min ago";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            long hour = diffTime / (60 * 60 * 1000);
            return hour + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 为基础URL拼接邀请码参数
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Existing queries get "&" instead of "?", so "a?x=1" with code "k" gives "a?x=1&code=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 根据亲密度计算等级
     */
    private int resolveClosenessLevel(int intimacy) {
        // The level counts leading thresholds met, from 0 to 5, so 100 gives 2.
        int[] levelExpThreshold = {10, 64, 204, 520, 1314};
        int level = 0;
        for (int threshold : levelExpThreshold) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断是否为系统消息会话（不可删除）
     */
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System ids are those with the "system_" prefix plus one exact literal id.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * 判断是否需要弹出VIP续费提示（剩余3天内）
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diffTime = vipExpireTime - System.currentTimeMillis();
        // 259200000 ms is three days. This is true only before expiry and within that window.
        return diffTime > 0 && diffTime <= 259200000L;
    }

    /**
     * 拼接用户展示标签
     */
    private String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped and the rest are trimmed and joined with " | ". At most
        // five are kept, so {"a", " ", null, "b"} gives "a | b".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化距离文本（米/千米）
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The meter value is truncated, while kilometers get one decimal with a dot.
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * 构建缩略图URL
     */
    protected String buildThumbnailUrl(String originUrl, int thumbSize) {
        if (originUrl == null || originUrl.isEmpty() || thumbSize <= 0) {
            return originUrl;
        }
        String symbol = originUrl.contains("?") ? "&" : "?";
        // A URL with or without a query gets the thumb size as its final parameter.
        return originUrl + symbol + "thumb=" + thumbSize;
    }

    /**
     * 计算礼物总金额（个数 * 单价）
     */
    private static long calculateGiftTotal(int giftCount, int singlePrice) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(singlePrice, 1);
        // Prices below 1 count as 1 and negative counts as 0. The long cast keeps the product from
        // overflowing.
        return (long) count * price;
    }

    /**
     * 校验中国大陆 11 位手机号格式
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 截取消息预览（最多12字符）
     */
    private String trimMessagePreview(String translateText) {
        if (translateText == null) {
            return "";
        }
        // 过滤换行符
        String cleanText = translateText.replace("\n", " ").trim();
        // The limit is 12 chars, so a result is at most 15 chars including "...".
        return cleanText.length() > 12 ?
                cleanText.substring(0, 12) + "..." : cleanText;
    }

    /**
     * 根据生日月、日计算星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] signCutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cutoff day the index moves to month; % 12 wraps 12 back to 0.
        if (day >= signCutoffDay[index]) index = month;
        // January 19 is before January's cutoff of 20, so index 0 gives Capricorn. January 20
        // moves to index 1, Aquarius.
        return signNames[index % 12];
    }

    /**
     * 获取格式化的VIP到期时间文本（yyyy/MM/dd）
     */
    private String getMemberExpireText(long vipExpireTime) {
        // A non-positive time gives an empty string. Otherwise the date is formatted in the
        // default time zone after an "Expire: " prefix.
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 校验中国大陆手机号格式
     */
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断打招呼冷却是否结束（间隔+次数限制）
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        // Five or more greetings block regardless of time. Below that, 30 s must have passed since
        // the last one.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * 给图片URL拼接OSS压缩参数
     */
    protected String appendImageResizeParam(String originUrl, int targetWidth) {
        // Null, empty or a non-positive width returns the URL unchanged. Otherwise the resize
        // parameter with the width is appended, joined by "&" if a query already exists.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 拼接分享链接与用户邀请码
     */
    public String buildShareLink(String shareUrl, String userInviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userInviteCode == null || userInviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        // The parameter here is named "inviteCode", whereas appendInviteCode uses "code".
        return shareUrl + separator + "inviteCode=" + userInviteCode;
    }

    /**
     * 校验录制的语音时长是否合法（1~60秒）
     */
    private static boolean checkRecordDuration(long recordDurationMs) {
        // Recordings from 1000 to 60000 ms inclusive are accepted.
        return recordDurationMs >= 1000L && recordDurationMs <= 60000L;
    }

    /**
     * 校验语音时长是否合法（1~15秒）
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // This is a tighter window than checkRecordDuration: 1000 to 15000 ms inclusive.
        return durationMs >= 1000L && durationMs <= 15000L;
    }
}
