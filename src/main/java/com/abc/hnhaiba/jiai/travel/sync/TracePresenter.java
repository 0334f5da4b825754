/*
 * Helpers for chat display text and account checks: message dividers, digests, online status, VIP
 * days, zodiac signs, conversation keys, phone format, intimacy level, tag joining and relative
 * chat times. The class holds no fields and its methods are independent of each other. Results of
 * the time-based methods follow System.currentTimeMillis, so they change as time passes.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    public boolean needShowMessageTime(long prevTime, long currentTime) {
        // 判断是否显示消息时间分隔
        if (prevTime <= 0) {
            return true;
        }
        // Must be more than three minutes apart in either direction. An unset previous time always
        // shows the divider.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    public static String getLastMessageDigest(String content) {
        // 生成最近消息摘要
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces and the digest is cut to 14 characters plus "...".
        if (text.length() > 14) {
            return text.substring(0, 14) + "...";
        }
        return text;
    }

    protected String buildNotificationContent(String msgContent) {
        // 构建通知内容
        if (msgContent == null) {
            return "";
        }
        String text = msgContent.replace("\n", " ").trim();
        // Same rule, cut at 28 characters.
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    private static int getLevelProgress(long exp, long minExp, long maxExp) {
        // 计算等级进度
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp)));
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // 格式化在线状态
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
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

    public static int getVipRemainDays(long expireTime) {
        // 计算剩余天数
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Any partial day rounds up: 1 ms left counts as one day.
        return (int) ((diff + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    protected String limitNicknameLength(String name, int maxLen) {
        // 限制昵称长度
        if (name == null) {
            return "";
        }
        // A non-positive maxLen leaves the name whole. When cut, "..." is added past maxLen.
        if (maxLen <= 0 || name.length() <= maxLen) {
            return name;
        }
        return name.substring(0, maxLen) + "...";
    }

    public String resolveZodiacSign(int month, int day) {
        // 根据生日月日推算星座
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Entry i is the day in month i+1 from which the next sign starts, so before it the
        // month's own index is used. Example: month 3, day 25 reaches 21, so index becomes 3 % 12
        // = 3, "Aries". Month 12, day 22 wraps to index 0, "Capricorn". The day itself is not
        // range-checked.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 达到分界日后取下一个星座
        if (day >= days[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    private static String buildConversationKey(String userId1, String userId2) {
        // 生成唯一会话键
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Sorting the ids makes both users get the same key, here joined with "_".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    protected boolean isMemberExpired(long expireTime) {
        // 判断会员是否过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isValidPhone(String phone) {
        // 校验手机号格式
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getIntimacyLevel(int intimacyValue) {
        // 计算亲密度等级
        int[] thresholds = {10, 61, 219, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isOfficialAccount(String userId) {
        // 判断是否为官方账号
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // True for the "system_" prefix or an exact match with the listed id. Null or empty is
        // false.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    protected int updatePraiseCount(int oldCount, boolean isLiked) {
        // 更新点赞数
        return isLiked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // 计算通话费用
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 seconds is charged as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String appendImageResizeParam(String imageUrl, int size) {
        // 给图片URL添加尺寸参数
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Appends "thumb" with "&" when a query string exists, otherwise with "?". Null, empty or
        // a non-positive size returns the input.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    private String getDistanceText(double distanceMeters) {
        // 计算地理距离文本
        if (distanceMeters < 0) {
            return "";
        }
        // Below one kilometre the metres are truncated: 999.9 gives "999m".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String joinProfileTags(String[] tags) {
        // 拼接资料标签展示
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Skips null or blank tags, trims the rest, joins them with " / " and keeps at most
            // three: {" a ", "", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String getChatTimeLabel(long messageTime) {
        // 格式化聊天时间标签
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // 校验语音时长有效性
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

}
