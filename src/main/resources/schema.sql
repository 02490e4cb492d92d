-- Tables of the entities in pojos/dao, of the platform's own tables that the code reads
-- (core_config_system, core_mode_organ, core_user, core_user_role, v_lxtj_data) and of the columns
-- the given SQL names. Applied at every start, so only CREATE TABLE IF NOT EXISTS and no data.

CREATE TABLE IF NOT EXISTS `core_config_system` (
    `id` varchar(64) NOT NULL,
    `config_key` varchar(255) DEFAULT NULL,
    `config_val` text,
    `remark` varchar(255) DEFAULT NULL,
    `extra` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `core_mode_menu` (
    `id` varchar(64) NOT NULL,
    `service` varchar(255) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `parent` varchar(255) DEFAULT NULL,
    `level` int DEFAULT NULL,
    `is_auth` int DEFAULT NULL,
    `type` int DEFAULT NULL,
    `icon` varchar(255) DEFAULT NULL,
    `target_url` varchar(255) DEFAULT NULL,
    `m_group_id` varchar(255) DEFAULT NULL,
    `remark` varchar(255) DEFAULT NULL,
    `sort` int DEFAULT 0,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `core_mode_organ` (
    `id` varchar(64) NOT NULL,
    `no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `type` int DEFAULT NULL,
    `level` int DEFAULT NULL,
    `is_used` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `core_mode_roles` (
    `id` varchar(64) NOT NULL,
    `name` varchar(255) DEFAULT NULL,
    `remark` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `core_mode_roles_rx` (
    `id` varchar(64) NOT NULL,
    `role_id` varchar(64) DEFAULT NULL,
    `menu_no` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `core_user` (
    `id` varchar(64) NOT NULL,
    `no` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `core_user_role` (
    `id` varchar(64) NOT NULL,
    `user_id` varchar(64) DEFAULT NULL,
    `role_id` varchar(64) DEFAULT NULL,
    `college_no` varchar(255) DEFAULT NULL,
    `college_name` varchar(255) DEFAULT NULL,
    `article_id` varchar(64) DEFAULT NULL,
    `article_title` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_application` (
    `id` varchar(64) NOT NULL,
    `type` int DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `college` varchar(255) DEFAULT NULL,
    `major_class` varchar(255) DEFAULT NULL,
    `phone` varchar(255) DEFAULT NULL,
    `target_country` varchar(255) DEFAULT NULL,
    `target_university` varchar(255) DEFAULT NULL,
    `target_project` varchar(255) DEFAULT NULL,
    `target_project_id` varchar(64) DEFAULT NULL,
    `start_date` varchar(255) DEFAULT NULL,
    `end_date` varchar(255) DEFAULT NULL,
    `attachments` text,
    `status` int DEFAULT NULL,
    `comment` text,
    `ext` varchar(255) DEFAULT NULL,
    `instance_id` varchar(64) DEFAULT NULL,
    `article_id` varchar(64) DEFAULT NULL,
    `avatar` varchar(255) DEFAULT NULL,
    `mail_address` varchar(255) DEFAULT NULL,
    `gpa` varchar(255) DEFAULT NULL,
    `major_rank` varchar(255) DEFAULT NULL,
    `parent_comment` text,
    `passport` varchar(255) DEFAULT NULL,
    `student_sign` longtext,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_article` (
    `id` varchar(64) NOT NULL,
    `title` varchar(255) DEFAULT NULL,
    `type_id` varchar(64) DEFAULT NULL,
    `content` longtext,
    `cover` varchar(255) DEFAULT NULL,
    `date` varchar(255) DEFAULT NULL,
    `user_no` varchar(255) DEFAULT NULL,
    `browse_count` int DEFAULT NULL,
    `end_time` datetime DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_article_collect` (
    `id` varchar(64) NOT NULL,
    `article_id` varchar(64) DEFAULT NULL,
    `user_no` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_article_hot` (
    `id` varchar(64) NOT NULL,
    `article_id` varchar(64) DEFAULT NULL,
    `date` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_article_type` (
    `id` varchar(64) NOT NULL,
    `title` varchar(255) DEFAULT NULL,
    `parent_id` varchar(64) DEFAULT NULL,
    `type` varchar(255) DEFAULT NULL,
    `presentation_form` int DEFAULT NULL,
    `is_application` int DEFAULT NULL,
    `sort` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_duty_point` (
    `id` varchar(64) NOT NULL,
    `name` varchar(255) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `time_json` text,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_duty_record` (
    `id` varchar(64) NOT NULL,
    `name` varchar(255) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `point_name` varchar(255) DEFAULT NULL,
    `point_date` varchar(255) DEFAULT NULL,
    `point_time` varchar(255) DEFAULT NULL,
    `point_time_id` varchar(64) DEFAULT NULL,
    `address` varchar(255) DEFAULT NULL,
    `day` varchar(255) DEFAULT NULL,
    `state` int DEFAULT NULL,
    `point_id` varchar(64) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_duty_time` (
    `id` varchar(64) NOT NULL,
    `point_id` varchar(64) DEFAULT NULL,
    `point_name` varchar(255) DEFAULT NULL,
    `date` varchar(255) DEFAULT NULL,
    `time` varchar(255) DEFAULT NULL,
    `day` varchar(255) DEFAULT NULL,
    `record` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_form_config` (
    `id` varchar(64) NOT NULL,
    `sort` int DEFAULT NULL,
    `title` varchar(255) DEFAULT NULL,
    `field_type` varchar(255) DEFAULT NULL,
    `form_category` varchar(255) DEFAULT NULL,
    `content` longtext,
    `ext1` text,
    `ext2` text,
    `ext3` text,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_medal` (
    `id` varchar(64) NOT NULL,
    `title` varchar(255) DEFAULT NULL,
    `title_color` varchar(255) DEFAULT NULL,
    `backdrop_img` varchar(255) DEFAULT NULL,
    `backdrop_color` varchar(255) DEFAULT NULL,
    `total_experience` int DEFAULT NULL,
    `level` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_medal_user_rx` (
    `id` varchar(64) NOT NULL,
    `user_no` varchar(255) DEFAULT NULL,
    `medal_id` varchar(64) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_rules_school` (
    `id` varchar(64) NOT NULL,
    `rules_id` varchar(64) DEFAULT NULL,
    `school_id` varchar(64) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_school` (
    `id` varchar(64) NOT NULL,
    `title` varchar(255) DEFAULT NULL,
    `content` longtext,
    `cover` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_school_rules` (
    `id` varchar(64) NOT NULL,
    `major` varchar(255) DEFAULT NULL,
    `start_scores` double DEFAULT NULL,
    `end_scores` double DEFAULT NULL,
    `toefl` double DEFAULT NULL,
    `ielts` double DEFAULT NULL,
    `scientific` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_tag` (
    `id` varchar(64) NOT NULL,
    `name` varchar(255) DEFAULT NULL,
    `parent_id` varchar(64) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_tag_article_rx` (
    `id` varchar(64) NOT NULL,
    `article_id` varchar(64) DEFAULT NULL,
    `tag_id` varchar(64) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_user` (
    `id` varchar(64) NOT NULL,
    `no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `type` int DEFAULT NULL,
    `password` varchar(255) DEFAULT NULL,
    `is_member` int DEFAULT NULL,
    `avatar` varchar(255) DEFAULT NULL,
    `phone` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_user_application_membership` (
    `id` varchar(64) NOT NULL,
    `department_name` varchar(255) DEFAULT NULL,
    `department_no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `grade` varchar(255) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `sex` int DEFAULT NULL,
    `native_place` varchar(255) DEFAULT NULL,
    `phone` varchar(255) DEFAULT NULL,
    `major_ranking` varchar(255) DEFAULT NULL,
    `cet4_6` varchar(255) DEFAULT NULL,
    `average_mark` varchar(255) DEFAULT NULL,
    `overseas_school` varchar(255) DEFAULT NULL,
    `audit_statement` text,
    `status` int DEFAULT NULL,
    `politics` varchar(255) DEFAULT NULL,
    `date_birth` varchar(255) DEFAULT NULL,
    `major_name` varchar(255) DEFAULT NULL,
    `mailbox` varchar(255) DEFAULT NULL,
    `level` text,
    `other_level` text,
    `objective` text,
    `intention_country` varchar(255) DEFAULT NULL,
    `study_money` varchar(255) DEFAULT NULL,
    `interested` text,
    `objective_colleges` text,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ei_user_application_record` (
    `id` varchar(64) NOT NULL,
    `article_id` varchar(64) DEFAULT NULL,
    `department_name` varchar(255) DEFAULT NULL,
    `department_no` varchar(255) DEFAULT NULL,
    `major_name` varchar(255) DEFAULT NULL,
    `major_no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `sex` int DEFAULT NULL,
    `date_birth` varchar(255) DEFAULT NULL,
    `idcard` varchar(255) DEFAULT NULL,
    `native_place` varchar(255) DEFAULT NULL,
    `home_address` varchar(255) DEFAULT NULL,
    `birth_address` varchar(255) DEFAULT NULL,
    `ascription_address` varchar(255) DEFAULT NULL,
    `dorm_phone` varchar(255) DEFAULT NULL,
    `home_phone` varchar(255) DEFAULT NULL,
    `phone` varchar(255) DEFAULT NULL,
    `mailbox` varchar(255) DEFAULT NULL,
    `picture` varchar(255) DEFAULT NULL,
    `major_user_count` varchar(255) DEFAULT NULL,
    `major_ranking` varchar(255) DEFAULT NULL,
    `cet4_6` varchar(255) DEFAULT NULL,
    `application` text,
    `tuition` varchar(255) DEFAULT NULL,
    `travel_expenses` varchar(255) DEFAULT NULL,
    `sum_tuition` varchar(255) DEFAULT NULL,
    `application_start_time` varchar(255) DEFAULT NULL,
    `application_end_time` varchar(255) DEFAULT NULL,
    `total_semester` varchar(255) DEFAULT NULL,
    `is_participate_projects` int DEFAULT NULL,
    `participate_projects_content` text,
    `is_enough_bear_cost` int DEFAULT NULL,
    `is_withdrawal_midway` int DEFAULT NULL,
    `project_name` varchar(255) DEFAULT NULL,
    `status` int DEFAULT NULL,
    `audit_statement` text,
    `average` varchar(255) DEFAULT NULL,
    `grade` varchar(255) DEFAULT NULL,
    `politics` varchar(255) DEFAULT NULL,
    `level` text,
    `appraise` text,
    `expectation` text,
    `objective` text,
    `objective_colleges` text,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ej_user_class` (
    `id` varchar(64) NOT NULL,
    `name` varchar(255) DEFAULT NULL,
    `department_name` varchar(255) DEFAULT NULL,
    `major_name` varchar(255) DEFAULT NULL,
    `politics` varchar(255) DEFAULT NULL,
    `grade` varchar(255) DEFAULT NULL,
    `phone` varchar(255) DEFAULT NULL,
    `mailbox` varchar(255) DEFAULT NULL,
    `level` text,
    `appraise` text,
    `expectation` text,
    `article_id` varchar(64) DEFAULT NULL,
    `no` varchar(255) DEFAULT NULL,
    `status` int DEFAULT NULL,
    `audit_statement` text,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_condition_def` (
    `id` varchar(64) NOT NULL,
    `name` varchar(255) DEFAULT NULL,
    `field_name` varchar(255) DEFAULT NULL,
    `type` varchar(255) DEFAULT NULL,
    `enum_options` text,
    `use_type` varchar(255) DEFAULT NULL,
    `status` int DEFAULT NULL,
    `sort` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_instance` (
    `id` varchar(64) NOT NULL,
    `no` varchar(255) DEFAULT NULL,
    `process_id` varchar(64) DEFAULT NULL,
    `process_name` varchar(255) DEFAULT NULL,
    `process_type` varchar(255) DEFAULT NULL,
    `business_id` varchar(64) DEFAULT NULL,
    `business_no` varchar(255) DEFAULT NULL,
    `business_name` varchar(255) DEFAULT NULL,
    `applicant_id` varchar(64) DEFAULT NULL,
    `applicant_name` varchar(255) DEFAULT NULL,
    `current_node_id` varchar(64) DEFAULT NULL,
    `current_node_name` varchar(255) DEFAULT NULL,
    `status` int DEFAULT NULL,
    `remark` text,
    `callback_url` varchar(255) DEFAULT NULL,
    `business_data` longtext,
    `approval_attachments` text,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_node` (
    `id` varchar(64) NOT NULL,
    `process_id` varchar(64) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `sort` int DEFAULT NULL,
    `sign_type` int DEFAULT NULL,
    `description` text,
    `is_required` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_node_condition` (
    `id` varchar(64) NOT NULL,
    `node_id` varchar(64) DEFAULT NULL,
    `group_no` int DEFAULT NULL,
    `field_name` varchar(255) DEFAULT NULL,
    `operator` varchar(255) DEFAULT NULL,
    `field_value` text,
    `sort` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_node_form` (
    `id` varchar(64) NOT NULL,
    `node_id` varchar(64) DEFAULT NULL,
    `condition_def_id` varchar(64) DEFAULT NULL,
    `required` int DEFAULT NULL,
    `sort` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_node_role` (
    `id` varchar(64) NOT NULL,
    `node_id` varchar(64) DEFAULT NULL,
    `role_id` varchar(64) DEFAULT NULL,
    `role_name` varchar(255) DEFAULT NULL,
    `sort` int DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_process` (
    `id` varchar(64) NOT NULL,
    `no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `type` varchar(255) DEFAULT NULL,
    `remark` text,
    `status` int DEFAULT NULL,
    `is_system` int DEFAULT NULL,
    `config_key` varchar(255) DEFAULT NULL,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `og_approval_record` (
    `id` varchar(64) NOT NULL,
    `instance_id` varchar(64) DEFAULT NULL,
    `node_id` varchar(64) DEFAULT NULL,
    `node_name` varchar(255) DEFAULT NULL,
    `approver_id` varchar(64) DEFAULT NULL,
    `approver_name` varchar(255) DEFAULT NULL,
    `approver_role_id` varchar(64) DEFAULT NULL,
    `action` int DEFAULT NULL,
    `comment` text,
    `status` int DEFAULT NULL,
    `sort` int DEFAULT NULL,
    `form_data` longtext,
    `is_deleted` int DEFAULT 0,
    `create_time` datetime DEFAULT NULL,
    `update_time` datetime DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `v_lxtj_data` (
    `id` varchar(64) NOT NULL,
    `no` varchar(255) DEFAULT NULL,
    `name` varchar(255) DEFAULT NULL,
    `phone` varchar(255) DEFAULT NULL,
    `sex` int DEFAULT NULL,
    `campus_no` varchar(255) DEFAULT NULL,
    `campus_name` varchar(255) DEFAULT NULL,
    `department_no` varchar(255) DEFAULT NULL,
    `department_name` varchar(255) DEFAULT NULL,
    `major_no` varchar(255) DEFAULT NULL,
    `major_name` varchar(255) DEFAULT NULL,
    `class_no` varchar(255) DEFAULT NULL,
    `class_name` varchar(255) DEFAULT NULL,
    `dorm` varchar(255) DEFAULT NULL,
    `fdy_no` varchar(255) DEFAULT NULL,
    `fdy_name` varchar(255) DEFAULT NULL,
    `fdy_phone` varchar(255) DEFAULT NULL,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
