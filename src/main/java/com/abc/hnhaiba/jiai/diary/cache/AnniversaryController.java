/*
 * Stateless helpers for profile, chat and membership display: tag joining, VIP level names, post
 * content limits, phone masking, last-active text, nickname rules, praise counts, call charges,
 * age from birthday, share links, conversation keys, profile completion, closeness levels, chat
 * time labels and voice length checks. No field is shared, so the methods can be called in any
 * order. Several results depend on the current system time and default time zone read inside the
 * method.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Tags are joined with ", " and blank or null entries are skipped without counting
                // toward the limit of five.
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    // 发帖校验：正文和图片不能同时为空，正文最多200字
    public boolean checkPostContent(String content, int imageCount) {
        // Trimmed empty text passes only with at least one image; otherwise the trimmed text may
        // hold at most 200 chars.
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imageCount > 0;
        }
        return realContent.length() <= 200;
    }

    // 动态发布校验：正文和图片不能同时为空，正文最多500字
    private boolean isMomentContentValid(String content, int imageCount) {
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imageCount > 0;
        }
        // The same rule as the post check, with a 500-char limit.
        return realContent.length() <= 500;
    }

    // 手机号脱敏，保留前三位和后四位
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four chars: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 最近活跃文案
    protected String formatLastActiveTime(long lastAccessTime) {
        // Elapsed time is cut down to whole minutes, so 2 min 59 s gives 2 and still shows
        // "Online".
        long diff = (System.currentTimeMillis() - lastAccessTime) / (60 * 1000L);
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            // Hours are also truncated: 119 minutes shows "Active 1 h ago"; from 24 hours on the
            // text is "Offline".
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    // 昵称合法性校验：2到20位字母、数字或下划线
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The regex must match the whole trimmed value, so any space or non-ASCII char inside the
        // nickname fails.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    // 过长昵称裁剪
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns cutting off; a cut result is maxLength plus three
        // chars because of the "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public int updatePraiseCount(int count, boolean praised) {
        if (praised) {
            return count + 1;
        }
        // Removing a praise never takes the count below zero, while adding has no upper bound.
        return Math.max(0, count - 1);
    }

    // 按分钟计费，不足一分钟按一分钟计
    private static long getMinuteCharge(int seconds, int minuteEcharm) {
        if (seconds <= 0 || minuteEcharm <= 0) {
            return 0;
        }
        // Partial minutes round up: 1 second is charged as a full minute, 121 seconds as three.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minuteEcharm;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when this year's birthday month and day have not been reached yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String buildShareLink(String shareUrl, String userId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareUrl;
        }
        // Picks "&" if the share URL already has a query string, so the code parameter is added
        // correctly.
        String split = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + split + "code=" + userId;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the "system_" prefix or equals the one fixed id.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    // 会员到期文案
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparseable input yields 0 here.
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 单聊会话键：按字典序拼接双方 id，保证两端一致
    private String buildConversationKey(String from, String to) {
        if (from == null || to == null) {
            return "";
        }
        // Ordering both ids makes the key the same from either side: ("b", "a") and ("a", "b")
        // both give "a-b".
        return from.compareTo(to) < 0 ? from + "-" + to : to + "-" + from;
    }

    // 资料完整度按已填写字段计算，上限100
    protected int calculateProfileCompletion(String nickname, String faceUrl, String sign, int avatarCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (faceUrl != null && !faceUrl.trim().isEmpty()) {
            completion += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            completion += 20;
        }
        // At most six items count, five points each; the bonus adds up to 30.
        completion += Math.min(avatarCount, 6) * 5;
        return Math.min(completion, 100);
    }

    // 亲密度等级：按达到的阈值个数计算
    private static int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] levels = new int[]{10, 57, 203, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Example: a score of 250 passes 10, 57 and 203 but not 520, giving level 3; the
            // highest level is 5.
            if (score >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 聊天页时间标签
    private static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Minutes are truncated: 125 seconds gives "2 min ago".
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // From one day on, the label shows month, day and time, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    // 语音时长合法校验：1到15秒
    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so exactly one second and exactly fifteen seconds are
        // accepted.
        return durationMillis >= 1000L && durationMillis <= 15 * 1000L;
    }
}
