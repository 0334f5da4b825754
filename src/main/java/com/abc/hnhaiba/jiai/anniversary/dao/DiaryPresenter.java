/*
 * Stateless formatters and checks for profile and chat screens: durations, masked phone numbers,
 * badges, previews, distances, activity and message times, VIP expiry text and renew tips,
 * completeness scores and paging. No method calls another and the class has no fields. The
 * time-based methods compare against System.currentTimeMillis, and date output uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * 格式化语音时长，小于 0 视为 0，1小时以上显示"时:分:秒"
     */
    private static String formatVoiceDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        // e.g. 3725 s → "1:02:05"; 59 s → "00:59"; negatives show "00:00".
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    /**
     * 格式化显示手机号，3位 + **** + 后4位
     */
    public String formatDisplayPhone(String phone) {
        // Null or numbers under 7 chars are returned unmasked; otherwise the first 3 and last 4
        // stay, e.g. "12345678901" → "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析性别标签（M=Male, F=Female, 其他=Unknown）
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts over 99 collapse to "99+"; zero or negative hides the badge.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 构建通知栏消息内容，换行替换为空格，超过 13 字符时截断并加 "..."
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Preview is at most 13 characters plus "...".
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }



    /**
     * 计算距离标签，负数返回空，小于1km显示"xxxm"，否则"x.xkm"
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates the metres; 1500 m gives "1.5km".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // A future lastActiveTime gives a negative count and reads "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Here "Online" covers the first 10 minutes; 90 minutes gives "Active 1 h ago".
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private String getDistanceText(double distanceInMeters) {
        if (distanceInMeters < 0) {
            return "";
        }
        if (distanceInMeters < 1000) {
            return (int) distanceInMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceInMeters / 1000.0);
        }
    }

    /**
     * 判断VIP会员是否已过期
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 点赞数格式化：<1000 原数、1k~9.9k → "x.xk"、1w+ → "x.xw"
     */
    private static String getPraiseText(int count) {
        // Zero and negative counts show "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 性别文字映射
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * VIP到期时间展示文本
     */
    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Formatted in the default time zone.
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 是否可以发送招呼（间隔至少30秒，最多5次）
     */
    public boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // Five greetings block further sends; otherwise at least 30 s since the last one is
        // required.
        if (greetingCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= 30 * 1000;
    }

    /**
     * VIP 3天内到期才显示续费提醒
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // True only when expiry is still ahead and within 259,200,000 ms; an expired membership
        // gives false.
        return left > 0 && left <= 3 * 24 * 3600_000L;
    }

    /**
     * 截取消息预览，26 字截断并加 "..."（去换行）
     */
    public String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming; cut at 26 chars plus "...".
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 26) {
            return clean.substring(0, 26) + "...";
        }
        return clean;
    }

    /**
     * 计算资料完整度（0~100）
     */
    public static int getInfoCompleteness(String nickname, String intro, String city, int tagCount) {
        int completed = 0;
        // The nickname is not trimmed, unlike intro and city.
        if (nickname != null && !nickname.isEmpty()) {
            completed += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            completed += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            completed += 20;
        }
        // The raw maximum is 30 + 2 × 20 + 30 = 100.
        completed += Math.min(tagCount, 6) * 5;
        return Math.min(completed, 100);
    }

    /**
     * 消息时间标签（1分钟内/1小时内/1天内/其余显示日期）
     */
    protected String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min ago";
        }
        // Constants stay within int range: a day is 86,400,000 ms.
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }

        // A day or more old shows the full date; a future time shows "just now".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 校验中国大陆手机号
     */
    public static boolean isValidPhone(String phone) {
        // matches requires the whole string: 11 digits, "1" then 3–9, then nine digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 构建身高体重展示文案
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // ", " separates the parts only when both are positive.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 是否可以加载下一页（totalCount > 0 且 currentSize < totalCount）
     */
    protected boolean canLoadMore(int currentSize, int totalCount) {
        // A zero or negative total never allows loading.
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }

}
