/*
 * Works out display values for likes, gifts, links, tags, durations, profile completeness and
 * online status. The class has no fields, and no method calls another; isMemberExpired,
 * getOnlineStatusText and getAgeFromBirthday also read the current clock or calendar. Some methods
 * duplicate others under different names, such as computeLikeCountAfterToggle and
 * updatePraiseCount, or parseHashTags and extractTopicTags, so each copy must be changed on its
 * own.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

        /**
         * A negative price counts as 0 and a count below 1 counts as 1; the long cast before
         * multiplying avoids int overflow.
         */
        private static long calculateGiftTotal(int giftPrice, int giftCount) {
            return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
        }

        /**
         * Non-positive times count as expired, and a time equal to the current millisecond does
         * not.
         */
        protected boolean isMemberExpired(long expireTime) {
            return expireTime <= 0 || expireTime < System.currentTimeMillis();
        }

        /**
         * Regex capture of each ASCII word after '#', in order and with duplicates.
         */
        public String[] parseHashTags(String content) {
            if (content == null || content.isEmpty()) return new String[0];

            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(content);

            while (matcher.find()) {
                tags.add(matcher.group(1));
            }

            return tags.toArray(new String[0]);
        }

        /**
         * Adds "inviteCode=" after "&" if the URL has a "?", otherwise after "?": "s" with "K9"
         * gives "s?inviteCode=K9".
         */
        public String buildShareLink(String shareUrl, String inviteCode) {
            if (shareUrl == null || shareUrl.isEmpty()) return "";
            if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
            return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
        }

        /**
         * Adds one when liking, and removes one when unliking, never going below 0.
         */
        public static int computeLikeCountAfterToggle(int currentCount, boolean targetStatus) {
            if (targetStatus) return currentCount + 1;
            return Math.max(0, currentCount - 1);
        }

        public static int updatePraiseCount(int originCount, boolean isPraised) {
            if (isPraised) return originCount + 1;
            return Math.max(0, originCount - 1);
        }

        /**
         * Clamped integer percentage; an empty or inverted range gives 100.
         */
        public static int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
            if (levelMax <= levelMin) return 100;
            long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
            return (int) Math.max(0, Math.min(100, progress));
        }

        /**
         * Null, empty or a non-positive width returns the input; otherwise "thumb=" and the width
         * are appended with "&" or "?".
         */
        public static String buildThumbnailUrl(String originUrl, int width) {
            if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
            return originUrl + (originUrl.contains("?") ? "&" : "?") + "thumb=" + width;
        }

        /**
         * Null, blank or unparsable input, including numbers beyond int range, falls back to 1; "
         * 12 " gives 12, and "0" or "-3" are returned as parsed.
         */
        private static int parseGiftCount(String input) {
            if (input == null || input.trim().isEmpty()) return 1;
            try {
                return Integer.parseInt(input.trim());
            } catch (NumberFormatException exception) {
                return 1;
            }
        }

        /**
         * Weights are 30 for the avatar, 20 each for nickname and signature, and 5 per tag up to
         * six, capped at 100: everything filled with eight tags gives 100.
         */
        public int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int tagCount) {
            int progress = 0;
            if (avatarUrl != null && !avatarUrl.isEmpty()) progress += 30;
            if (nickname != null && !nickname.trim().isEmpty()) progress += 20;
            if (signature != null && !signature.trim().isEmpty()) progress += 20;
            progress += Math.min(tagCount, 6) * 5;
            return Math.min(progress, 100);
        }

        /**
         * Positive parts only, joined by " | " when both exist.
         */
        private String buildBodyInfo(int height, int weight) {
            StringBuilder builder = new StringBuilder();
            if (height > 0) builder.append(height).append("cm");
            if (weight > 0) {
                if (builder.length() > 0) builder.append(" | ");
                builder.append(weight).append("kg");
            }
            return builder.toString();
        }

        /**
         * True for the first message or a gap of more than ten minutes in either direction.
         */
        public boolean needShowMessageTime(long preTime, long curTime) {
            if (preTime <= 0) return true;
            return Math.abs(curTime - preTime) > 10 * 60 * 1000L;
        }

        /**
         * 3725 seconds gives "1:02:05" and 75 gives "01:15"; negatives count as 0.
         */
        public String formatVoiceDuration(int seconds) {
            int safeSeconds = Math.max(seconds, 0);
            int hour = safeSeconds / 3600;
            int minute = (safeSeconds % 3600) / 60;
            int sec = safeSeconds % 60;
            if (hour > 0) {
                return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
            }
            return String.format(Locale.US, "%02d:%02d", minute, sec);
        }

        /**
         * Newlines become spaces and the text is trimmed; past 21 characters it is cut to 21 plus
         * "...".
         */
        private String buildNotificationContent(String body) {
            if (body == null) return "";
            String normalized = body.replace("\n", " ").trim();
            return normalized.length() > 21 ? normalized.substring(0, 21) + "..." : normalized;
        }

        /**
         * Minutes since login are floored: under 10 is "Online", 10 to 59 shows minutes, and up to
         * 1439 shows floored hours, so 150 gives "Active 2 h ago"; a day or more is "Offline". A
         * lastLoginTime in the future gives negative minutes and so "Online".
         */
        public String getOnlineStatusText(long lastLoginTime) {
            long minutes = (System.currentTimeMillis() - lastLoginTime) / 60000;
            if (minutes < 10) return "Online";
            if (minutes < 60) return "Active " + minutes + " min ago";
            if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
            return "Offline";
        }

        /**
         * Negatives show "0", thousands get "k", and millions get "m", each with one decimal.
         */
        private static String formatWealthValue(long value) {
            if (value < 1000) return String.valueOf(Math.max(value, 0));
            if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }

        /**
         * Non-positive counts give "" rather than "0"; 9999 rounds to "10.0k".
         */
        public static String formatLikeCount(int likeCount) {
            if (likeCount <= 0) return "";
            if (likeCount < 1000) return String.valueOf(likeCount);
            if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }

        /**
         * Same '#' word extraction as parseHashTags.
         */
        private static String[] extractTopicTags(String content) {
            if (content == null || content.isEmpty()) return new String[0];
            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) tags.add(matcher.group(1));
            return tags.toArray(new String[0]);
        }

        /**
         * Skips null and blank tags, trims the rest, and joins at most five with ", ".
         */
        private String joinProfileTags(String[] tags) {
            if (tags == null || tags.length == 0) return "";
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) continue;
                if (count > 0) builder.append(", ");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
            return builder.toString();
        }

        /**
         * Both calendars use the default time zone, so the result near midnight depends on that
         * zone.
         */
        public int getAgeFromBirthday(long birthday) {
            if (birthday <= 0) return 0;
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(birthday);
            int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
            // Subtracts a year when this year's birthday, compared by month and day, has not come
            // yet. Non-positive birthdays return 0.
            if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) age--;
            return Math.max(age, 0);
        }
    }
