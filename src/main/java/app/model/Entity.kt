package app.model

/**
 * Entity 标注接口
 *
 */
interface Entity
