package ru.mibetec.model.recommendationtypes.local

/**
 * The recommender types a courier can name on the profile.
 */
class RecommenderTypeProvider
