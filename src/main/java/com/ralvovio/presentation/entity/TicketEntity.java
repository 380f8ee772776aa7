/*
 * Carries a ticket in the panel's shape; IRetrofit uses it both for the ticket list and for a
 * single ticket fetched by id, and only the single fetch fills the message list. Unlike Ticket,
 * status and reply_status are raw integers and created_at is in seconds. Building a Ticket from it
 * means turning those codes into a Ticket.State and multiplying the time by 1000.
 */
package com.ralvovio.presentation.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A ticket as V2Board's ticket/fetch sends it: subject, created_at (epoch seconds), level,
 * status (0 open, 1 closed), reply_status (1 answered by staff) and, in the detail, its messages.
 */
public class TicketEntity {

    /** One message of the ticket (created_at in epoch seconds); is_me marks the user's own messages. */
    public static class Message {
        private String id;
        private String message;
        private String user_id;
        private Long created_at;
        private boolean is_me;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(Long created_at) {
            this.created_at = created_at;
        }

        /**
         * The getter is named is_me rather than isIs_me, so the JSONField annotation on both
         * accessors is what ties the field to the is_me key.
         */
        @JSONField(name = "is_me")
        public boolean is_me() {
            return is_me;
        }

        @JSONField(name = "is_me")
        public void setIs_me(boolean is_me) {
            this.is_me = is_me;
        }
    }

    private String id;
    private String subject;
    private Long created_at;
    private Integer level;
    /**
     * Integer wrappers, so a missing status or reply_status stays null rather than becoming 0,
     * which would read as open.
     */
    private Integer status;
    private Integer reply_status;
    /**
     * Named message, in the singular, to match the JSON key; null when the answer carries no
     * messages.
     */
    private List<Message> message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getReply_status() {
        return reply_status;
    }

    public void setReply_status(Integer reply_status) {
        this.reply_status = reply_status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }
}
