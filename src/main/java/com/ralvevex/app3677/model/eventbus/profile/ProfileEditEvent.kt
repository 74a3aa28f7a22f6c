/*
 * Carries no fields, so code receiving one can tell it apart only by class.
 */
package com.ralvevex.app3677.model.eventbus.profile

class ProfileEditEvent
