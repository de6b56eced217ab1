package com.norvania.library.task;

/**
 * Empty placeholder class.
 */
class TaskStub {
}
